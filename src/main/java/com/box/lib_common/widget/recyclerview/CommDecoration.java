package com.box.lib_common.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin divider between the rows of a list, in the given orientation (DividerItemDecoration.VERTICAL
 * or HORIZONTAL), drawn with the theme's list divider.
 */
public class CommDecoration extends DividerItemDecoration {

    public CommDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
