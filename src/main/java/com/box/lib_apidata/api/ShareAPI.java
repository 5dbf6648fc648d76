package com.box.lib_apidata.api;

/**
 * Share API (Constants.SHARE_URL). No method of it is called in this module.
 */
public interface ShareAPI {
}
