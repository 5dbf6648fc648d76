/*
 * Gson response holding a status code plus one page of news items.
 */
package com.box.lib_apidata.entities.wemedia;

import com.box.lib_apidata.entities.PgcNewsItem;

import java.util.List;

public class SubResult {
    public String scode;
    public Page page;
    public class Page{
        public String index;

        /**
         * Maps the JSON key items onto holgasub.
         */
        @com.google.gson.annotations.SerializedName("items")
        public List<PgcNewsItem> holgasub;
    }
}
