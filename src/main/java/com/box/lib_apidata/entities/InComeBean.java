/*
 * Holds today's and total income as strings; with no setters, nothing here changes them.
 */
package com.box.lib_apidata.entities;

/**
 * The user's coin income.
 */
public class InComeBean {

    private String todayIncome;
    private String totalIncome;

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }
}
