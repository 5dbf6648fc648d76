/*
 * Callback for when loading an ad takes too long.
 */
package com.box.lib_mkit_advertise.listener;

public interface MkitTimeOutListener {
    void loadingTimeOut();
}
