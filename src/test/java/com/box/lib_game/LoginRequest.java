package com.box.lib_game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Whether the app asked a guest to log in: the award login screen (/user/view/tappyloginawardactivity)
 * opens, or, while the sign-in screens are not in the build, ARouter reports that route as not found.
 */
public final class LoginRequest {

    /** Call before the action: lets ARouter report a route that the build lacks, and forgets the screens opened so far. */
    public static void watch() {
        ARouter.openDebug();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static void assertAsked() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String asked = next != null ? next.getComponent().getClassName() : String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(asked, asked.endsWith("LoginAwardActivity") || asked.contains("/user/view/tappyloginawardactivity"));
    }

    private LoginRequest() {
    }
}
