package com.talnero.ift.service.resource;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Offline resources of the cashier pages. This build ships no offline package, so every request
 * goes to the network (null: not intercepted).
 */
public class ResourceInterceptor {

    private static final ResourceInterceptor instance = new ResourceInterceptor();

    public static ResourceInterceptor getInstance() {
        return instance;
    }

    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse interceptUrl(Context context, String url) {
        return null;
    }
}
