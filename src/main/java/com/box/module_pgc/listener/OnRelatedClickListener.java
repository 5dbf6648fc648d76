package com.box.module_pgc.listener;

import android.view.View;

/**
 * Taps in the related and recommended lists of an article: a row (or treasure) and the "more" row.
 */
public interface OnRelatedClickListener {

    void onRelatedClick(View view, Object item, int position);

    void onMoreClick();
}
