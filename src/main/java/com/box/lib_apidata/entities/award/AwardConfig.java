/*
 * Read-only to callers: it has no setters, and an unset awardSwitch reads 0.
 */
package com.box.lib_apidata.entities.award;

/**
 * Reward settings of the app.
 */
public class AwardConfig {

    private int awardSwitch;
    private String awardUrl;

    public int getAwardSwitch() {
        return awardSwitch;
    }

    public String getAwardUrl() {
        return awardUrl;
    }
}
