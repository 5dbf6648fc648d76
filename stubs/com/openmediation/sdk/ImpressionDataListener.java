// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface ImpressionDataListener {
    void onImpression(Error error, ImpressionData impressionData);
}
