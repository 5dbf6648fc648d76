package com.box.lib_common.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The list divider of the app's plain lists: a thin line between the items, in the given
 * orientation (DividerItemDecoration.VERTICAL or HORIZONTAL).
 */
public class CommDecoration extends DividerItemDecoration {

    public CommDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
