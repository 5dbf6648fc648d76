/*
 * Shows a PressedAlertDialog on a live Activity and checks it through the AlertDialog the shadow
 * last recorded. It covers the title view, the message filled from a string resource, a tap on the
 * message reaching the listener, and dismiss hiding the shown dialog.
 */
package com.box.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.box.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PressedAlertDialogTest {

    /**
     * As a long press on a comment uses it (CommentListAdapter, not in the build): a title and one
     * tappable action text, shown at once; tapping the text runs the action.
     */
    @Test
    public void titleAndTappableAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PressedAlertDialog dialog = new PressedAlertDialog(activity);
        dialog.setTitle("Operation");
        dialog.setMessage(R.string.confirm);
        List<View> taps = new ArrayList<>();
        // The listener stores each clicked view, so the list size counts taps; one performClick
        // must give exactly one entry.
        dialog.setMessageClickListener(taps::add);

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertEquals("Operation", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        TextView action = shown.findViewById(R.id.message);
        assertEquals(activity.getString(R.string.confirm), action.getText().toString());
        action.performClick();
        assertEquals(1, taps.size());
        // Dismissing through the wrapper must hide the same AlertDialog that was read from the
        // shadow.
        dialog.dismiss();
        assertFalse(shown.isShowing());
    }
}
