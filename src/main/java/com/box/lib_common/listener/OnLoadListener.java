package com.box.lib_common.listener;

/**
 * Told when something has finished loading.
 */
public interface OnLoadListener {
    void onLoad();
}
