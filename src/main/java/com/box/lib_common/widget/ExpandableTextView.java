package com.box.lib_common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most its max lines, ending in a "..." link when cut; the link shows all of
 * the text (through the link movement method that the caller sets).
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the text as it shows in the given width (in pixels) within the max lines. */
    public void setExpandableText(String text, int width) {
        int maxLines = getMaxLines();
        Layout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), Math.max(width, 1)).build();
        if (maxLines <= 0 || layout.getLineCount() <= maxLines) {
            setText(text);
            return;
        }
        int end = Math.max(0, layout.getLineEnd(maxLines - 1) - ELLIPSIS.length());
        SpannableStringBuilder cut = new SpannableStringBuilder(text.substring(0, end)).append(ELLIPSIS);
        cut.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setMaxLines(Integer.MAX_VALUE);
                setText(text);
            }
        }, end, cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(cut);
    }
}
