package com.talnero.ift.base.config;

/**
 * The language of the cashier, taken from the host's locale when a payment starts.
 */
public class LanguageManager {

    private static final LanguageManager instance = new LanguageManager();
    private volatile String language;

    public static LanguageManager getInstance() {
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
