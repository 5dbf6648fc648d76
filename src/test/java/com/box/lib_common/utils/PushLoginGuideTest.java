/*
 * Shows the login guide that PushUtils.showLoginGuide builds on a live Activity under Robolectric.
 * The test reads the guide back as the last dialog recorded, checks its two texts against their
 * string resources, and closes it with its close icon.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushLoginGuideTest {

    /** A guest whose push carries coins gets the login guide instead (PushUtils.checkPush); its close icon closes it. */
    @Test
    public void guestPushCoinsShowTheLoginGuide() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PushUtils.showLoginGuide(screen, new TaskConfig());

        // getLatestDialog returns the dialog shown most recently, so nothing else may be shown
        // before this line, or every assert below would read another dialog.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(screen.getString(R.string.award_login_text), ((TextView) guide.findViewById(R.id.tv_continue)).getText().toString());
        assertEquals(screen.getString(R.string.award_coins_content2), ((TextView) guide.findViewById(R.id.tv_task_des)).getText().toString());
        guide.findViewById(R.id.iv_close).performClick();
        assertFalse(guide.isShowing());
    }
}
