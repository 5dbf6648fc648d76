package com.box.lib_common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * Play URLs are web links to a video page, opened outside the app.
 */
public class PlayUrlUtils {

    /**
     * True for an http or https link with a host.
     */
    public static boolean isPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Records the play URL as the last one opened in the channel cid (pref "sp_play_url_" + cid).
     */
    public static void handlePlayUrl(Context context, String url, String cid) {
        SharedPrefUtil.saveString(context.getApplicationContext(), "sp_play_url_" + cid, url);
    }
}
