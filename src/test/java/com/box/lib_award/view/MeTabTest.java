package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A signed-in user who has done a task and bound a friend's invite code: the Me tab shows the name, invite code (copied to the
     * clipboard), coins, balance, today's coins, the unread message count and the banner, whose
     * tap is reported and opens its page; a row opens its page.
     */
    @Test
    public void signedInUserSeesAccountAndOpensPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new UserDataRepository(app).login("Ravi", "", "ravi@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        String friendCode = SharedPrefUtil.getString(app, "inviteCode", "");
        new UserDataRepository(app).login("Meera", "", "meera@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        new AwardRepository(app).getTaskDone("41", "", -1).toBlocking().first();
        new AwardRepository(app).bindInvited(friendCode, "", Constants.INVITE_FROM_MANUAL).toBlocking().first();
        String code = SharedPrefUtil.getString(app, "inviteCode", "");
        View me = EarnTabTest.visible(EarnTabTest.openTab("tab_me"), AwardMeHappyFragment.class).getView();

        // the backend names a new account after the name that it signed in with
        assertEquals("Meera", text(me, R.id.tv_me_name));
        assertEquals("Invite code: " + code, text(me, R.id.tv_me_code));
        // data.json: task 41 pays 20 coins and the invite bind 100 today; no balance yet; no message yet (MessageTest counts them)
        assertEquals("120", text(me, R.id.tv_coins_balance));
        assertEquals("0", text(me, R.id.tv_balance));
        assertEquals("120", text(me, R.id.tv_today_coins));
        assertEquals("", text(me, R.id.tv_mg_count));
        me.findViewById(R.id.invite_code_copy).performClick();
        assertEquals(code, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(View.VISIBLE, me.findViewById(R.id.operate_view).getVisibility());
        firstImage(me.findViewById(R.id.operate_view)).performClick();
        Host.run(1000);
        assertEquals("https://www.example.org/weekend-bonus?showType=webview&pageName=bonus",
                shadowOf(app).getNextStartedActivity().getStringExtra("mAwardUrl"));
        assertEquals("4001", TestBackend.server.adClicks().get(0).getAsJsonObject().get("adId").getAsString());

        Host.run(1000);
        me.findViewById(R.id.tv_withdraw).performClick();
        Intent withdraw = shadowOf(app).getNextStartedActivity();
        assertEquals(AwardWebActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(Constants.WITHDRAW, withdraw.getStringExtra("mAwardUrl"));
    }

    /** A signed-out user: the figures show "--" and a row that needs an account does not open its page. */
    @Test
    public void signedOutUserIsNotShownPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View me = EarnTabTest.visible(EarnTabTest.openTab("tab_me"), AwardMeHappyFragment.class).getView();
        assertEquals("--", text(me, R.id.tv_coins_balance));
        assertEquals(View.GONE, me.findViewById(R.id.tv_me_code).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        me.findViewById(R.id.tv_withdraw).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull(String.valueOf(next), next == null ? null : next.getStringExtra("mAwardUrl"));
    }
}
