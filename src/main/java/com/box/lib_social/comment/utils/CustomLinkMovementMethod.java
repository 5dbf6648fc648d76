/*
 * Only the finger-up event is handled here. The touch point is turned into a character offset of
 * the text, and a clickable span at that offset gets the click; otherwise the listener set by
 * setTextClickedListener is called. Other events go to LinkMovementMethod.
 */
package com.box.lib_social.comment.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that hands a tap on a link to the link, and a tap anywhere else on the text to
 * its text-clicked listener.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private TextClickedListener textClickedListener;

    public void setTextClickedListener(TextClickedListener textClickedListener) {
        this.textClickedListener = textClickedListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        Layout layout = widget.getLayout();
        ClickableSpan[] links = new ClickableSpan[0];
        if (layout != null) {
            // Example: a tap at x 120 on a view with 16 px left padding and no scroll gives x 104
            // in layout coordinates.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            links = buffer.getSpans(offset, offset, ClickableSpan.class);
        }
        if (links.length > 0) {
            links[0].onClick(widget);
        } else if (textClickedListener != null) {
            textClickedListener.onTextClicked();
        }
        // The up event is always consumed, even when there is no listener and nothing was clicked.
        return true;
    }

    public interface TextClickedListener {
        void onTextClicked();
    }
}
