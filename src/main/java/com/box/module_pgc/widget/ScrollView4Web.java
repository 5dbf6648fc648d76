package com.box.module_pgc.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of an article page: its web views, author, comments and lists scroll as one.
 */
public class ScrollView4Web extends NestedScrollView {

    public ScrollView4Web(Context context) {
        super(context);
    }

    public ScrollView4Web(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
