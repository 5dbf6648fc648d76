package com.box.lib_apidata.api;

/**
 * Push API (Constants.PUSH_URL, signing client). No method of it is called in this module.
 */
public interface PushAPI {
}
