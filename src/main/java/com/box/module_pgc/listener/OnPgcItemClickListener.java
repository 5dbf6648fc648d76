package com.box.module_pgc.listener;

import android.view.View;

/**
 * Row callbacks of the feed adapters. position is the adapter position of the row.
 */
public interface OnPgcItemClickListener {

    void onDislikeClick(View view, Object item, int position);

    void onLastReadClick();

    void articleReadClick(Object item, int position);

    void onBindDataCallBack(int position);
}
