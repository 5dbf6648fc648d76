package com.box.lib_award.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.box.lib_award.helper.CollectCardHelper;

import wendu.dsbridge.CompletionHandler;

/**
 * Methods that every award and game page may call through the JS bridge: the puzzle cards. The
 * page names its card source as "type" in the argument; the game pages override both methods
 * with their own source.
 */
public class BaseJsBridge {

    private final Activity mActivity;

    public BaseJsBridge(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void collectPuzzle(Object msg) {
        String source = cardSource(msg);
        if (mActivity != null && !TextUtils.isEmpty(source)) {
            CollectCardHelper.collectCard(mActivity, source);
        }
    }

    /**
     * Answers the card position of the page, 0 when the page names no source.
     */
    @JavascriptInterface
    public void getPuzzleLocation(Object msg, CompletionHandler handler) {
        String source = cardSource(msg);
        if (mActivity == null || TextUtils.isEmpty(source)) {
            handler.complete(0);
            return;
        }
        CollectCardHelper.getCardLocation(mActivity, source, status -> handler.complete(status));
    }

    private static String cardSource(Object msg) {
        if (msg == null || TextUtils.isEmpty(msg.toString())) {
            return null;
        }
        try {
            return JSON.parseObject(msg.toString()).getString("type");
        } catch (Exception e) {
            return null;
        }
    }
}
