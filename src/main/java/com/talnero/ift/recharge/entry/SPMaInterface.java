package com.talnero.ift.recharge.entry;

import android.content.Context;

import java.util.HashMap;

/**
 * The host's analytics, which the SDK hands its game billing events to.
 */
public interface SPMaInterface {
    void onEvent(Context context, String event, HashMap<String, String> params);
}
