package com.talnero.ift.ui.view.util.path;

import com.talnero.ift.tools.UrlLauncher;

public class UrlUtils {

    /**
     * The key of a page in the popup and patch configs: its url without query and fragment.
     */
    public static String getUrlKey(String url) {
        return UrlLauncher.formatUrl(url);
    }
}
