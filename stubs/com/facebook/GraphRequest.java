// Stand-in for the Facebook SDK (com.facebook); only what the project calls. The "me" request
// answers from the account given to LoginManager.setSignInAccount: its profile when the token is
// that account's token, an error otherwise. The callback runs on the main thread, as in the SDK.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject profile = LoginManager.getProfileFor(accessToken);
            GraphResponse response = profile == null
                    ? new GraphResponse(this, new FacebookRequestError("invalid access token"))
                    : new GraphResponse(this, null);
            if (callback != null) {
                callback.onCompleted(profile, response);
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
