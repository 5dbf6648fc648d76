package com.box.lib_award;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import wendu.dsbridge.DWebView;

/**
 * The H5 page that a web view of the app loaded, fetched from the backend stand-in, used as its
 * script (stubs/backend/h5/bridge.js) uses it: a tapped link goes to the web view's client, a
 * tapped button calls its data-call bridge method with its data-args (Robolectric runs no script).
 */
public final class H5Page {
    public final DWebView webView;
    public final Document document;
    private int callbacks;

    private H5Page(DWebView webView, Document document) {
        this.webView = webView;
        this.document = document;
    }

    /** The page last loaded into the first DWebView under the view. */
    public static H5Page of(View root) throws Exception {
        DWebView webView = find(root);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("page not served: " + connection.getURL());
        }
        try (InputStream in = connection.getInputStream()) {
            return new H5Page(webView, Jsoup.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /** Follows the link, as a tap on it does: true when the app handled the URL itself. */
    public boolean follow(String id) {
        return followUrl(element(id).attr("href"));
    }

    /** Loading a URL that the page's script makes: true when the app handled it itself. */
    public boolean followUrl(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Taps the button: calls its bridge method with the argument (its data-args when null) and a
     * callback, and answers the bridge's reply ({"code":0,"data":..}); an asynchronous method
     * answers later through {@link #lastCallback()}.
     */
    public String tap(String id, String args) throws Exception {
        Element button = element(id);
        String data = args != null ? args : button.hasAttr("data-args") ? button.attr("data-args") : "null";
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, button.attr("data-call"),
                "{\"data\":" + data + ",\"_dscbstub\":\"dscb" + (++callbacks) + "\"}");
    }

    /** The last answer that the app handed to a callback or handler of the page's script. */
    public String lastCallback() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    public String title() {
        return document.title();
    }

    private Element element(String id) {
        Element element = document.getElementById(id);
        if (element == null) {
            throw new AssertionError("no #" + id + " on " + document.title());
        }
        return element;
    }

    private static DWebView find(View view) {
        if (view instanceof DWebView) {
            return (DWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
