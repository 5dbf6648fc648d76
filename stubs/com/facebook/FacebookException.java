// Stand-in for the Facebook SDK (com.facebook); only what the project calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
