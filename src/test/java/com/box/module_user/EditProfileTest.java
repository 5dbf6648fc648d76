/*
 * Runs the profile-edit flow end to end under Robolectric. The user signs in first, because only
 * then does the Me tab's head open the edit screen instead of the sign-in screen. Robolectric
 * records started activities rather than running them. So each tap goes through UserHost, the
 * requested screen is started with UserHost.openedBy, and its result is handed back with
 * returnResult. Results from the Google sign-in, gallery and crop screens are given directly with
 * receiveResult, and the upload service is started by hand. The checks read both the screen and
 * the state that TestBackend.server stores.
 */
package com.box.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_common.upload.UploadAvatarService;
import com.box.lib_common.user.UserAccountManager;
import com.box.module_mkit_login.view.OTPPhoneNumActivity;
import com.box.module_user.view.AvatarSelector;
import com.box.module_user.view.GameEditUserInfoActivity;
import com.box.module_user.view.LoginAwardActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {

    /**
     * A signed-in user taps the Me tab's head and edits the profile: binds a phone number with the
     * code sent to it, uploads a new avatar, and saves a new nickname; a nickname that another user
     * has is refused and the user can save again. The backend then holds what the user entered,
     * with the birthday and description kept.
     */
    @Test
    public void editNicknameAvatarAndPhone() throws Exception {
        Activity main = UserHost.startApp();
        UserHost.openMeTab(main);
        // The account is set before the tap, so the Google sign-in result given below resolves to
        // this user.
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount("g-2002", "meera@mail.example", "Meera", null));
        // Started-activity requests are popped oldest first, so old ones are dropped here; the
        // next openedBy then gets the screen this tap opens.
        UserHost.drainStarted(main);
        UserHost.tap(main, com.box.lib_award.R.id.img_me_head);
        Activity login = UserHost.openedBy(main);
        assertTrue(login instanceof LoginAwardActivity);
        UserHost.tap(login, R.id.rl_google);
        // The Google screen never runs; its result is given to the login screen directly, as
        // RESULT_OK with an empty Intent.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(UserHost.waitUntil(login::isFinishing));
        // The login screen's result must reach the main screen so the Me tab sees the signed-in
        // user. The uid read next is the key for the backend checks at the end.
        UserHost.returnResult(main, login);
        String uid = UserAccountManager.getInstance().getCurrentUser().getUid();

        // Drained again so that the second head tap's request is the next one; signed in, it now
        // opens the edit screen.
        UserHost.drainStarted(main);
        UserHost.tap(main, com.box.lib_award.R.id.img_me_head);
        Activity edit = UserHost.openedBy(main);
        assertTrue(String.valueOf(edit), edit instanceof GameEditUserInfoActivity);
        // The name field is filled after the screen starts, so the test polls for the Google
        // account's name instead of reading it once.
        assertTrue(UserHost.waitUntil(() -> "Meera".equals(UserHost.text(edit, R.id.edit_name))));

        // phone: the code screens, then the bound number shows masked
        UserHost.tap(edit, R.id.rl_user_edit_bind);
        Activity phone = UserHost.openedBy(edit);
        assertTrue(phone instanceof OTPPhoneNumActivity);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("9123456780");
        UserHost.tap(phone, R.id.tv_send);
        Activity verify = UserHost.openedBy(phone);
        ((EditText) verify.findViewById(R.id.et_code)).setText(TestBackend.server.sentCode("9123456780"));
        UserHost.tap(verify, R.id.tv_verify);
        // Results go back child to parent, as Android delivers them: the code screen to the number
        // screen, then the number screen to the edit screen.
        UserHost.returnResult(phone, verify);
        UserHost.returnResult(edit, phone);
        assertTrue(UserHost.waitUntil(() -> "91234*****6780".equals(UserHost.text(edit, R.id.txt_user_bind))));
        // The backend must link the bound number to the uid already signed in, not to a new user.
        assertEquals(uid, TestBackend.server.uidOfAccount("3", "9123456780"));

        // avatar: picked, cropped by the device's crop screen, uploaded
        UserHost.tap(edit, R.id.rl_user_edit_avatar);
        Activity selector = UserHost.openedBy(edit);
        assertTrue(selector instanceof AvatarSelector);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery pick is answered with the file's Uri as its data, without running any
        // gallery.
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        UserHost.returnResult(edit, selector);
        // After the selector's result, the edit screen asks for a crop whose "output" extra names
        // a file. The test writes a 300×300 JPEG at that path and then reports RESULT_OK, playing
        // the crop screen.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF2E7D32);
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // the next service that the screen started (the downloader's service, started at the app's start, is passed by)
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService pops the queue of started services. The loop skips entries until
        // UploadAvatarService's, leaving upload null if none was started.
        while (upload != null && !UploadAvatarService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given one start command, with flags 0 and startId 1.
        Robolectric.buildService(UploadAvatarService.class, upload).create().startCommand(0, 1);
        assertTrue(UserHost.waitUntil(() -> UserHost.posted("upload_avatar_success")));
        // Lets the work that follows the upload event finish before the nickname is edited.
        Host.run(500);

        // a taken nickname is refused and the save button works again
        ((EditText) edit.findViewById(R.id.edit_name)).setText("user100001");
        UserHost.tap(edit, R.id.tv_save);
        // The button coming back enabled marks the end of the refused save; the screen must still
        // be open, and the toast text shown is the one expected.
        assertTrue(UserHost.waitUntil(() -> edit.findViewById(R.id.tv_save).isEnabled()));
        assertFalse(edit.isFinishing());
        assertEquals("Upload failed, please try again", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edit_name)).setText("Meera Nair");
        UserHost.tap(edit, R.id.tv_save);
        // Only a successful save finishes the screen; the backend record is read after that.
        assertTrue(UserHost.waitUntil(edit::isFinishing));
        JsonObject user = TestBackend.server.user(uid);
        assertEquals("Meera Nair", user.get("nickname").getAsString());
        // The stored avatar must be a URL under the backend's files, and the same URL must be held
        // by the local account manager.
        assertTrue(user.get("avatar").getAsString(), user.get("avatar").getAsString().contains("/files/"));
        assertEquals(user.get("avatar").getAsString(), UserAccountManager.getInstance().getCurrentUser().getAvatar());
        assertEquals(0, user.get("birthday").getAsLong());
    }
}
