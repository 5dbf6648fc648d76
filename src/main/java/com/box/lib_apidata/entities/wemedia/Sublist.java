/*
 * Gson response holding a status code and one page of subscribable accounts.
 */
package com.box.lib_apidata.entities.wemedia;

import java.util.List;

public class Sublist {
    public String scode;
    public Page page;
    public class Page{
        public String index;

        /**
         * JSON key items fills suballlist.
         */
        @com.google.gson.annotations.SerializedName("items")
        public List<Suballlist> suballlist;
    }
}
