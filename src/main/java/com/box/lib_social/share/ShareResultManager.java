package com.box.lib_social.share;

import android.app.Activity;
import android.content.Context;

/**
 * Turns the result code that a share app (WhatsApp, Telegram) returned into the share status that
 * the screens hand to their page: 1 when the app reports the share done (RESULT_OK), 0 otherwise.
 */
public class ShareResultManager {

    public static final int SHARE_ERROR = 0;
    public static final int SHARE_SUCCESS = 1;

    public interface ShareResultCallback {
        void onShareResult(int result);
    }

    private static volatile ShareResultManager instance;

    private ShareResultManager() {
    }

    public static ShareResultManager getInstance() {
        if (instance == null) {
            synchronized (ShareResultManager.class) {
                if (instance == null) {
                    instance = new ShareResultManager();
                }
            }
        }
        return instance;
    }

    /**
     * shareType, position and extra tell which share this was (the caller's share kind, its list
     * position or -1, an extra tag); the status goes to callback, which may be null.
     */
    public void handleShareResult(Context context, int shareType, int resultCode, int position, String extra,
                                  ShareResultCallback callback) {
        int result = resultCode == Activity.RESULT_OK ? SHARE_SUCCESS : SHARE_ERROR;
        if (callback != null) {
            callback.onShareResult(result);
        }
    }
}
