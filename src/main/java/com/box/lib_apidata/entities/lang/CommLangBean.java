package com.box.lib_apidata.entities.lang;

/**
 * One language the user can choose: lang is its abbreviation ("en") and title its own name.
 */
public class CommLangBean {
    private String lang;
    private String title;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
