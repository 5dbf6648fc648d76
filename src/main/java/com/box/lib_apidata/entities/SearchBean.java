package com.box.lib_apidata.entities;

import java.util.List;

/**
 * Search page data: the hot keywords.
 */
public class SearchBean {

    private List<String> hotKeyList;

    public List<String> getHotKeyList() {
        return hotKeyList;
    }
}
