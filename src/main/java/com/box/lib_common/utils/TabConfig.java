/*
 * Holds global, mutable tab state: the selected tab index, starting at 1, and a map from tab keys
 * to positions 0 to 4. resetTabs clears the map and restores the same five entries that the static
 * block sets.
 */
package com.box.lib_common.utils;

import java.util.HashMap;
import java.util.Map;

public class TabConfig {
    public static int selectedTab = 1;
    public static Map<String, Integer> tabIndexMap;

    static {
        HashMap hashMap = new HashMap();
        tabIndexMap = hashMap;
        hashMap.put("tab_news", 0);
        tabIndexMap.put("tab_earn", 1);
        tabIndexMap.put("tab_game", 2);
        tabIndexMap.put("tab_invite", 3);
        tabIndexMap.put("tab_me", 4);
    }

    public static void resetTabs() {
        tabIndexMap.clear();
        tabIndexMap.put("tab_news", 0);
        tabIndexMap.put("tab_earn", 1);
        tabIndexMap.put("tab_game", 2);
        tabIndexMap.put("tab_invite", 3);
        tabIndexMap.put("tab_me", 4);
    }
}
