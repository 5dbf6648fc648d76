package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.H5Page;
import com.box.lib_common.R;
import com.box.module_pgc.view.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AwardWebActivityTest {

    /** Signs in (the backend makes the user on first sight) and answers the user's invite code. */
    private static String signIn(String account) {
        Application app = RuntimeEnvironment.getApplication();
        new UserDataRepository(app).login(account, "", account + "@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        return SharedPrefUtil.getString(app, "inviteCode", "");
    }

    /** The award page that the H5 link opens (the app asks Android to start it), started. */
    private static Activity openLink(String url) throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        com.box.lib_common.router.Routers.openAwardWebPage(url, "page");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AwardWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AwardWebActivity.class, intent).setup().get();
        Host.run(1000);
        return page;
    }

    /**
     * The invite code page refuses an unknown code with the backend's message and pays nothing; it
     * binds a friend's code: the backend binds and pays it, the page gets the result (not ""), and
     * the task popup shows the coins.
     */
    @Test
    public void inviteCodePageBindsTheCode() throws Exception {
        String friendCode = signIn("friend");
        signIn("newcomer");
        Activity activity = openLink(Constants.MAIN_INVITECODE);
        H5Page page = H5Page.of(activity.getWindow().getDecorView());
        assertEquals("Enter an invite code", page.title());

        String uid = SharedPrefUtil.getString(activity, "uid", "");
        page.tap("confirm", "{\"inviteCode\":\"NOSUCHCODE\",\"showCoinPopup\":\"1\"}");
        Host.run(1500);
        assertEquals("invalid invite code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestBackend.server.coins(uid));

        page.tap("confirm", "{\"inviteCode\":\"" + friendCode + "\",\"showCoinPopup\":\"1\"}");
        Host.run(1500);
        assertTrue(page.lastCallback(), page.lastCallback().contains("\\\"income\\\":100") && page.lastCallback().contains("\\\"taskId\\\":12"));
        assertEquals(100, TestBackend.server.coins(uid));
        assertTrue(TestBackend.server.inviter(uid) != null);
        TextView award = ShadowDialog.getLatestDialog().findViewById(R.id.tv_award_count);
        assertEquals("+100 coins", award.getText().toString());
    }

    /**
     * The invite friends page: a reminder goes to WhatsApp with the user's download link, a hot
     * article opens the article screen, and an ad's click is reported and its landing page opens.
     */
    @Test
    public void inviteFriendsPageRemindsReadsAndOpensAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String code = signIn("reader");
        Activity activity = openLink(Constants.ME_INVITEFRIEND);
        H5Page page = H5Page.of(activity.getWindow().getDecorView());

        page.tap("remind", null);
        Intent remind = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", remind.getPackage());
        assertEquals("Join me and earn coins\n\nRead, walk and invite\n\nFind the app here:\n\n" + Constants.DOWNLOAD_APK_URL + code,
                remind.getStringExtra(Intent.EXTRA_TEXT));

        page.tap("read", null);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("stepart", article.getStringExtra("from"));
        assertTrue(article.getStringExtra("news"), article.getStringExtra("news").contains("\"uuid\":\"a670003\""));

        page.tap("ad", null);
        Host.run(1000);
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.example.org/weekend-bonus?showType=webview&pageName=bonus", landing.getStringExtra("mAwardUrl"));
        assertEquals("4001", TestBackend.server.adClicks().get(0).getAsJsonObject().get("adId").getAsString());
    }
}
