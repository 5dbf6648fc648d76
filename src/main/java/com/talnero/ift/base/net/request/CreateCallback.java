package com.talnero.ift.base.net.request;

import android.content.Context;

/**
 * The end of a request to the payment server, on the main thread: onFailure has the exception when
 * the server could not be reached, the answer when it refused.
 */
public interface CreateCallback {
    void onSuccess(Context context, ResponseBase result);

    boolean onFailure(Exception exception, Context context, ResponseBase result);
}
