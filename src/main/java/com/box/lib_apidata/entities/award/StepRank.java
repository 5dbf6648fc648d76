/*
 * Holds a display name, an avatar link and a step count for each row, with getters and setters
 * only; no rank number is stored, and nothing here sorts rows.
 */
package com.box.lib_apidata.entities.award;

/**
 * One row of the step ranking.
 */
public class StepRank {

    private String nickname;
    private String avatar;
    /**
     * Primitive int, reading 0 when never set.
     */
    private int stepNum;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}
