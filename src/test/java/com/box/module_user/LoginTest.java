package com.box.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.module_mkit_login.view.OTPPhoneNumActivity;
import com.box.module_mkit_login.view.VerificationCodeActivity;
import com.box.module_user.view.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

/** The login screen (/user/activity/login): Google and phone sign-in behind the privacy box. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static Activity openLogin(Activity main) {
        Routers.openLogin(main, 401);
        Activity login = UserHost.openedBy(main);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    /**
     * Unticked, the privacy box keeps Google sign-in from starting; ticked, the user signs in with the
     * Google account, the server holds the account's name, and the screen closes with RESULT_OK.
     */
    @Test
    public void googleSignInAfterPrivacyTick() throws Exception {
        Activity main = UserHost.startApp();
        Activity login = openLogin(main);
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount("g-1001", "asha@mail.example", "Asha Rao",
                Uri.parse("http://img.cdn.example/asha.png")));

        UserHost.drainStarted(login);
        UserHost.tap(login, R.id.txt_google_login);
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please agree to"));

        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        UserHost.tap(login, R.id.txt_google_login);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        assertTrue(UserHost.waitUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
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
        Activity main = UserHost.startApp();
        Activity login = openLogin(main);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        UserHost.tap(login, R.id.txt_phone_num_login);

        Activity phone = UserHost.openedBy(login);
        assertTrue(String.valueOf(phone), phone instanceof OTPPhoneNumActivity);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("9876543210");
        UserHost.tap(phone, R.id.tv_send);
        String code = TestBackend.server.sentCode("9876543210");
        assertNotNull(code);

        Activity verify = UserHost.openedBy(phone);
        assertTrue(String.valueOf(verify), verify instanceof VerificationCodeActivity);
        String wrong = code.equals("0000") ? "1111" : "0000";
        ((EditText) verify.findViewById(R.id.et_code)).setText(wrong);
        UserHost.tap(verify, R.id.tv_verify);
        assertFalse(verify.isFinishing());
        assertEquals("Wrong code, please try again", ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        UserHost.tap(verify, R.id.tv_verify);
        UserHost.returnResult(phone, verify);
        UserHost.returnResult(login, phone);

        assertTrue(UserHost.waitUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String uid = SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", "");
        assertEquals(uid, TestBackend.server.uidOfAccount("3", "9876543210"));
        assertEquals("3", SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "utype", ""));
    }
}
