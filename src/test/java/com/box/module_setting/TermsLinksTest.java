/*
 * Starts the app without marking it installed, so the first screen is the first-run language
 * picker. It checks the two link spans in the picker's notice text and how they paint.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.box.host.Host;
import com.box.lib_common.widget.ClickableColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsLinksTest {

    /** The first-run language picker links its terms and privacy words in the link colour, not underlined. */
    @Test
    public void pickerLinksTermsAndPrivacy() throws Exception {
        Host.launch();
        Host.run(2000);
        Activity picker = Host.next();
        TextView privacy = picker.findViewById(R.id.use_notification);
        Spanned text = (Spanned) privacy.getText();
        // Expects exactly two spans, with the terms first and privacy second in span order.
        ClickableColorSpan[] links = text.getSpans(0, text.length(), ClickableColorSpan.class);
        assertEquals(2, links.length);
        assertEquals(picker.getString(R.string.terms_and_conditions),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(picker.getString(R.string.privacy_policy),
                text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Underline is set first so the check below proves updateDrawState turns it off; only the
        // second span's paint is checked.
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        links[1].updateDrawState(paint);
        assertEquals(ContextCompat.getColor(picker, R.color.t_c_p), paint.getColor());
        assertFalse(paint.isUnderlineText());
    }
}
