// Stand-in for the Facebook SDK (com.facebook); only what the project calls. A token is made by
// the host or a test and handed to LoginManager.setSignInAccount.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }
}
