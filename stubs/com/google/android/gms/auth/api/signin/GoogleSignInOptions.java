// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin); only what the project
// calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Requests nothing here, whereas the SDK's default asks for the id and basic profile;
     * GoogleSignIn.getClient ignores the options anyway.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, false);

    private final boolean email;
    private final boolean id;
    private final boolean profile;

    private GoogleSignInOptions(boolean email, boolean id, boolean profile) {
        this.email = email;
        this.id = id;
        this.profile = profile;
    }

    public static final class Builder {
        private boolean email;
        private boolean id;
        private boolean profile;

        public Builder(GoogleSignInOptions options) {
            this.email = options.email;
            this.id = options.id;
            this.profile = options.profile;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, id, profile);
        }
    }
}
