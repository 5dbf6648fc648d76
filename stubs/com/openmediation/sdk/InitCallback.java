// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
