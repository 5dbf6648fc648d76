/*
 * Reads the "url" extra and closes at once when it is missing or empty, before any web setup.
 * Otherwise the base class's initWebPage runs, media playback is allowed and the url is loaded;
 * createWebViewClient supplies the base client with the error view.
 */
package com.box.lib_game.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_common.web.BaseWebActivity;
import com.box.lib_common.web.BaseWebViewClient;

/**
 * The in-app game browser: plays the game page "url" (extra) full screen. gameId names the game.
 */
@Route(path = "/game/browserActivity")
public class GameBrowserActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        initWebPage();
        // Lets the game's audio and video start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(url);
    }

    @Override
    protected BaseWebViewClient createWebViewClient(ViewGroup errorView) {
        return new BaseWebViewClient(this, errorView);
    }
}
