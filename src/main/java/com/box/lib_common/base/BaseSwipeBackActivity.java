package com.box.lib_common.base;

/**
 * Base of the screens that the user leaves by going back (language chooser, report page, login,
 * profile): a BaseActivity with the same members.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
}
