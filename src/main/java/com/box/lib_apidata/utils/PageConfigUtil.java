/*
 * Holds a shared, mutable map from tab keys to positions 0 to 4, filled when the class loads and
 * refilled by reinit. TAB_DEFAULT_POSITION, 2, is the position of "tab_game".
 */
package com.box.lib_apidata.utils;

import java.util.HashMap;
import java.util.Map;

public class PageConfigUtil {

    public static Map<String, Integer> pageReflector = new HashMap<>();
    public static int TAB_DEFAULT_POSITION = 2;

    static {
        pageReflector.put("tab_news", 0);
        pageReflector.put("tab_earn", 1);
        pageReflector.put("tab_game", 2);
        pageReflector.put("tab_invite", 3);
        pageReflector.put("tab_me", 4);
    }

    public static void reinit() {
        // Clearing first drops any keys added since, so afterwards exactly the five default
        // entries remain.
        pageReflector.clear();
        pageReflector.put("tab_news", 0);
        pageReflector.put("tab_earn", 1);
        pageReflector.put("tab_game", 2);
        pageReflector.put("tab_invite", 3);
        pageReflector.put("tab_me", 4);
    }
}
