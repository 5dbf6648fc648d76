// Stand-in for Google Play services auth (com.google.android.gms.auth.api); only what the project
// calls. No Play services can be reached here, so there is no phone number hint picker to open.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api CREDENTIALS_API = new Api("Auth.CREDENTIALS_API");

    public static final CredentialsApi CredentialsApi = (client, request) -> {
        throw new IllegalStateException("no hint picker: Play services is not available");
    };

    private Auth() {
    }
}
