package com.talnero.ift.hybrid.bridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The screen that a cashier web view's chrome client reports to.
 */
public interface WebActivityCallback {
    Activity getActivity();

    String getSource();

    void onWindowClosed(WebView window);

    void initWindow(WebView window);

    void addWindow(WebView window);

    void setProgress(int progress);

    void setProgressVisibility(int visibility);

    void hideLoading();

    void setTitle(String title);
}
