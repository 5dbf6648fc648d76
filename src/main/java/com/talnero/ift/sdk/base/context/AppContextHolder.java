package com.talnero.ift.sdk.base.context;

import android.content.Context;

/**
 * The application context of the host app, which the SDK's init hands over.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
