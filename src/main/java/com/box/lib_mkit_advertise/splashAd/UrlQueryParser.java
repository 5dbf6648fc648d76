package com.box.lib_mkit_advertise.splashAd;

public class UrlQueryParser {

    /**
     * Returns the lowercased text between the first and second "?", e.g. "A?X=1?y" gives "x=1".
     * Returns "" when there is no query or the URL is one character long.
     */
    public static String extractQuery(String url) {
        url = url.trim().toLowerCase();
        String[] qs = null;
        String query = null;
        if (url != null && url.length() > 1) {
            qs = url.split("[?]");
            if (qs != null && qs.length > 1) {
                query  = qs[1];
            }
        }
        if (query == null) query = "";
        return query;
    }



}
