package com.box.lib_common.base;

/**
 * The base of the secondary screens that the user leaves by going back (push history, article
 * pages, language and profile screens): a BaseActivity with the same two hooks to fill.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
}
