package com.talnero.ift.ui.web.url;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {

    /**
     * The query parameters of the url (the first value of each).
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }
}
