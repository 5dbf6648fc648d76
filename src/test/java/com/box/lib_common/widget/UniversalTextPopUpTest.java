/*
 * Opens a text popup through UniversalPopupManager.showContentPopUp, then takes the started
 * activity with Host.next. It checks that the activity is a UniversalTextPopUpActivity showing the
 * message, and that the confirm button finishes it.
 */
package com.box.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_common.R;
import com.box.lib_common.popup.UniversalPopupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniversalTextPopUpTest {

    /** A text popup (as the earn page opens one for a push's announcement) shows its text; confirm closes it. */
    @Test
    public void contentPopupShowsItsText() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // showContentPopUp must answer true; the number and the url are passed along, but only the
        // message is checked.
        assertTrue(UniversalPopupManager.showContentPopUp(screen, 1, "Double coins this weekend", "https://www.example.org/weekend"));

        Activity popup = Host.next();
        // The message argument names whatever activity came up, if it is not the popup.
        assertTrue(String.valueOf(popup), popup instanceof UniversalTextPopUpActivity);
        assertEquals("Double coins this weekend", ((TextView) popup.findViewById(R.id.txt_message)).getText().toString());
        popup.findViewById(R.id.btn_confirm).performClick();
        assertTrue(popup.isFinishing());
    }
}
