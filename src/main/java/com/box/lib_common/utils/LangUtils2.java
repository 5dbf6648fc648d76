/*
 * Builds the language choices for a picker: one CommLangBean per LangEnum constant, with the
 * constant's abbreviation as the lang and its title as the title.
 */
package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_apidata.enums.LangEnum;

import java.util.ArrayList;

public class LangUtils2 {

    /**
     * One entry per language the app supports (LangEnum), in LangEnum order.
     */
    public static ArrayList<CommLangBean> getAvailableLangs(Context context) {
        ArrayList<CommLangBean> langs = new ArrayList<>();
        // Each call builds a new list of new beans, so a caller may change them without affecting
        // other callers.
        for (LangEnum langEnum : LangEnum.values()) {
            CommLangBean bean = new CommLangBean();
            bean.setLang(langEnum.getAbbr());
            bean.setTitle(langEnum.getTitle());
            langs.add(bean);
        }
        return langs;
    }
}
