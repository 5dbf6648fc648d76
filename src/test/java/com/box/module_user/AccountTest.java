/*
 * Signs in with a Google account, logs out, signs in again, deletes the account and signs in once
 * more, comparing uids to tell a kept account from a new one. Each sign-in opens the login screen
 * through Routers, taps the Google row and feeds an OK result to the sign-in request that screen
 * started. The account those sign-ins use is set once with GoogleSignIn.setSignInAccount. Logout
 * and delete report through callbacks that fill an AtomicReference, which the test polls with
 * UserHost.waitUntil.
 */
package com.box.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.User;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Returns the uid the device is signed in with once the login screen finishes; the result
     * intent is empty, so the account comes from what GoogleSignIn was given.
     */
    private static String signInWithGoogle(Activity main) throws Exception {
        UserHost.drainStarted(main);
        Routers.openTappyLoginAward(main, 101, "AwardMeHappyFragment", Routers.tappyLoginType);
        Activity login = UserHost.openedBy(main);
        UserHost.tap(login, R.id.rl_google);
        // The request that the Google tap started is answered with RESULT_OK, as if the user had
        // picked an account.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(UserHost.waitUntil(login::isFinishing));
        assertTrue(UserAccountManager.getInstance().isLoggedIn(main));
        return UserAccountManager.getInstance().getCurrentUser().getUid();
    }

    /**
     * Logging out leaves the device a guest and the account kept: the next sign-in with it is the
     * same user. Deleting the account leaves the device a guest too, and the account gone: the next
     * sign-in with it makes a new user.
     */
    @Test
    public void logoutThenDeleteAccount() throws Exception {
        Activity main = UserHost.startApp();
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount("g-3003", "dev@mail.example", "Dev", null));
        String uid = signInWithGoogle(main);

        AtomicReference<String> loggedOut = new AtomicReference<>();
        // Either callback sets a non-null value, so the wait below ends on success and on failure
        // alike.
        UserAccountManager.getInstance().logout(new UserAccountManager.UserRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                loggedOut.set("guest " + user.getUid());
            }

            @Override
            public void onFailure() {
                loggedOut.set("failed");
            }
        }, main);
        assertTrue(UserHost.waitUntil(() -> loggedOut.get() != null));
        // The value is passed as the message, so a failure shows "failed".
        assertTrue(loggedOut.get(), loggedOut.get().startsWith("guest "));
        assertFalse(UserAccountManager.getInstance().isLoggedIn(main));
        // The same uid shows that logout kept the account on the backend.
        assertEquals(uid, signInWithGoogle(main));

        AtomicReference<String> deleted = new AtomicReference<>();
        UserAccountManager.getInstance().deleteAccount(new UserAccountManager.AccountDeleteCallback() {
            @Override
            public void onSuccess(Map<String, String> res) {
                deleted.set("deleted");
            }

            @Override
            public void onFailure() {
                deleted.set("failed");
            }
        }, main);
        assertTrue(UserHost.waitUntil(() -> deleted.get() != null));
        assertEquals("deleted", deleted.get());
        // The backend looks this account up under login type "5".
        assertNull(TestBackend.server.uidOfAccount("5", "g-3003"));
        // The logged-out state may arrive later than the callback, so it is polled.
        assertTrue(UserHost.waitUntil(() -> !UserAccountManager.getInstance().isLoggedIn(main)));
        // A new uid shows the deleted account was not reused.
        assertNotEquals(uid, signInWithGoogle(main));
    }
}
