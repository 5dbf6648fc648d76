package com.box.lib_common.update;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.box.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalUpdateTest {

    /** A normal update offered at start can be put off: its close icon closes the dialog. */
    @Test
    public void normalUpdateCanBeClosed() throws Exception {
        Dialog dialog = ForcedUpdateTest.startWithUpdate(1);
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
