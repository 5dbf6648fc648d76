/*
 * Tests the login screen reached from an article's treasure. treasureInRelatedLists changes the
 * backend's award data before startApp so the related list carries a treasure. openLogin then
 * walks from the home feed's first row into the article and taps that treasure. layOut gives lists
 * and the scroll view a fixed size so their rows exist to be found and clicked. Google sign-in is
 * checked against the privacy checkbox, phone sign-in against the code the backend sent. Each
 * outcome is judged by the uid and utype saved in shared preferences, matched with the backend's
 * records.
 */
package com.box.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_mkit_login.view.OTPPhoneNumActivity;
import com.box.module_mkit_login.view.VerificationCodeActivity;
import com.box.module_pgc.view.ArticleDetailActivityNew;
import com.box.module_user.view.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.io.FileReader;

/** The login screen (/user/activity/login), opened by the article's treasure: Google and phone sign-in behind the privacy box. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Signed out, the user opens the home feed's first article and taps the treasure in its related list. */
    private static Activity openLogin(Activity main) throws Exception {
        Host.run(1000);
        // After layout the list has rows, and findViewById returns the first row's lay_root, so
        // the first article is opened.
        layOut(main.findViewById(R.id.mRecyclerView), 2000).findViewById(R.id.lay_root).performClick();
        Host.run(300);
        Activity page = Host.next();
        assertTrue(String.valueOf(page), page instanceof ArticleDetailActivityNew);
        Host.run(1500);
        WebView web = page.findViewById(R.id.mWebView);
        // The page load is signalled by hand: progress 100 to the chrome client, then
        // page-finished to the web client.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        web.setMinimumHeight(4000);
        // With the WebView at least 4000 tall, ScrollView clamps the scroll to 100000 to its
        // bottom, where the related list sits below the article.
        layOut(page.findViewById(R.id.scrollView), 800).scrollTo(0, 100000);
        Host.run(1500);
        // Laid out 2000 tall, the related list has rows, and the first treasure icon among them is
        // clicked.
        layOut(page.findViewById(R.id.rv_related), 2000).findViewById(R.id.iv_found_treasure).performClick();
        Activity login = UserHost.openedBy(page);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    /**
     * Measures the view exactly 480 wide and at most height tall, then places it at
     * (0,0)–(480,height). It returns the view for chaining; layOut(list, 2000) lets a list build
     * rows down to 2000 px.
     */
    private static View layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, height);
        return view;
    }

    /** The backend's card position puts a treasure in an article's related list. */
    private static void treasureInRelatedLists() throws Exception {
        // The stub data is read by a path relative to the working directory, so the tests expect
        // to run from the module root.
        JsonObject award = JsonParser.parseReader(new FileReader("stubs/backend/data.json")).getAsJsonObject().getAsJsonObject("award");
        award.addProperty("cardPosition", 1);
        TestBackend.server.setData("award", award);
    }

    /**
     * Unticked, the privacy box keeps Google sign-in from starting; ticked, the user signs in with the
     * Google account, the server holds the account's name, and the screen closes with RESULT_OK.
     */
    @Test
    public void googleSignInAfterPrivacyTick() throws Exception {
        treasureInRelatedLists();
        Activity main = UserHost.startApp();
        Activity login = openLogin(main);
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount("g-1001", "asha@mail.example", "Asha Rao",
                Uri.parse("http://img.cdn.example/asha.png")));

        UserHost.drainStarted(login);
        UserHost.tap(login, R.id.txt_google_login);
        // With the box unticked, no activity is requested, and a toast asks the user to agree.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please agree to"));

        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        UserHost.tap(login, R.id.txt_google_login);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The Google screen never runs; its result is given as RESULT_OK with an empty Intent,
        // which the app resolves to the account set above.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        assertTrue(UserHost.waitUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The uid saved locally must match the one the backend linked to the Google id under
        // account type "5", and utype "5" must be saved too.
        String uid = SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", "");
        assertEquals(uid, TestBackend.server.uidOfAccount("5", "g-1001"));
        JsonObject user = TestBackend.server.user(uid);
        assertEquals("Asha Rao", user.get("nickname").getAsString());
        assertEquals("http://img.cdn.example/asha.png", user.get("avatar").getAsString());
        assertEquals("5", SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "utype", ""));
    }

    /**
     * The phone button opens the number screen; the backend sends a code; a wrong code keeps the
     * code screen open, the sent one signs the number in.
     */
    @Test
    public void phoneSignInWithSentCode() throws Exception {
        treasureInRelatedLists();
        Activity main = UserHost.startApp();
        Activity login = openLogin(main);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        UserHost.tap(login, R.id.txt_phone_num_login);

        Activity phone = UserHost.openedBy(login);
        assertTrue(String.valueOf(phone), phone instanceof OTPPhoneNumActivity);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("9876543210");
        UserHost.tap(phone, R.id.tv_send);
        // sentCode reads the code the backend recorded for that number; null would mean the send
        // request never reached it.
        String code = TestBackend.server.sentCode("9876543210");
        assertNotNull(code);

        Activity verify = UserHost.openedBy(phone);
        assertTrue(String.valueOf(verify), verify instanceof VerificationCodeActivity);
        // Picks a code that surely differs from the sent one: "0000", or "1111" when "0000" was
        // sent.
        String wrong = code.equals("0000") ? "1111" : "0000";
        ((EditText) verify.findViewById(R.id.et_code)).setText(wrong);
        UserHost.tap(verify, R.id.tv_verify);
        assertFalse(verify.isFinishing());
        assertEquals("Wrong code, please try again", ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        UserHost.tap(verify, R.id.tv_verify);
        // Returns results child to parent in order, so the login screen gets the phone screen's
        // RESULT_OK last and finishes.
        UserHost.returnResult(phone, verify);
        UserHost.returnResult(login, phone);

        assertTrue(UserHost.waitUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String uid = SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", "");
        // The signed-in uid must be the one the backend linked to this number under account type
        // "3".
        assertEquals(uid, TestBackend.server.uidOfAccount("3", "9876543210"));
        assertEquals("3", SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "utype", ""));
    }
}
