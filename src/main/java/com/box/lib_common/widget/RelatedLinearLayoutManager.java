package com.box.lib_common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the article lists.
 */
public class RelatedLinearLayoutManager extends LinearLayoutManager {

    public RelatedLinearLayoutManager(Context context) {
        super(context);
    }
}
