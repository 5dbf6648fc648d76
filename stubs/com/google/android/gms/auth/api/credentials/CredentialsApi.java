// Stand-in for the Credentials API (com.google.android.gms.auth.api.credentials); only what the
// project calls.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface CredentialsApi {
    PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
