/*
 * Holds a task's reward mode and its parameters, with one nested ReadArticleLengthAwardBean for
 * the reading-time settings. isAward decides which fields a caller reads: awardAct and
 * slidingDistance for 1, and readArticleLengthAward and clocksStatus for 2. Nothing here checks
 * that the fields for the chosen mode are present, so a config with isAward 2 can still have a
 * null readArticleLengthAward. Every mode and flag field is an int and reads 0 when never set,
 * which matches neither mode.
 */
package com.box.lib_apidata.entities.award;

/**
 * Settings of a coin task. isAward 1 rewards by action (awardAct 1 on open, 2 after slidingDistance),
 * 2 by reading time (readArticleLengthAward, clocksStatus).
 */
public class TaskConfig {

    private int taskId;
    private int isAward;
    private int awardAct;
    /**
     * Primitive int amount, read as given and not checked against any limit here.
     */
    private int income;
    private int isActivityUser;
    private int clocksStatus;
    /**
     * Text, not a number: compare it with a distance only after parsing, and handle text that does
     * not parse.
     */
    private String slidingDistance;
    /**
     * Null until set, so getReadArticleLengthAward() needs a null check even when isAward is 2.
     */
    private ReadArticleLengthAwardBean readArticleLengthAward;

    public int getAwardAct() {
        return awardAct;
    }

    public int getClocksStatus() {
        return clocksStatus;
    }

    public int getIncome() {
        return income;
    }

    public int getIsActivityUser() {
        return isActivityUser;
    }

    public int getIsAward() {
        return isAward;
    }

    public ReadArticleLengthAwardBean getReadArticleLengthAward() {
        return readArticleLengthAward;
    }

    public String getSlidingDistance() {
        return slidingDistance;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setAwardAct(int awardAct) {
        this.awardAct = awardAct;
    }

    public void setClocksStatus(int clocksStatus) {
        this.clocksStatus = clocksStatus;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setIsActivityUser(int isActivityUser) {
        this.isActivityUser = isActivityUser;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }

    public void setReadArticleLengthAward(ReadArticleLengthAwardBean readArticleLengthAward) {
        this.readArticleLengthAward = readArticleLengthAward;
    }

    public void setSlidingDistance(String slidingDistance) {
        this.slidingDistance = slidingDistance;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Eight int settings with no checks between them and no derived values; each reads 0 when
     * never set. A 0 in preAwardSecond or preCheckSecond is not rejected here, so code that
     * repeats an action every that many seconds must guard against it.
     */
    public static class ReadArticleLengthAwardBean {

        private int preAwardSecond;
        private int preCheckSecond;
        private int limitAwardTotalCount;
        private int limitRepeatReadCount;
        private int readTimes;
        private int thisTimeAward;
        private int repeatReadAward;
        private int completeExtraAward;

        public int getCompleteExtraAward() {
            return completeExtraAward;
        }

        public int getLimitAwardTotalCount() {
            return limitAwardTotalCount;
        }

        public int getLimitRepeatReadCount() {
            return limitRepeatReadCount;
        }

        public int getPreAwardSecond() {
            return preAwardSecond;
        }

        public int getPreCheckSecond() {
            return preCheckSecond;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public int getRepeatReadAward() {
            return repeatReadAward;
        }

        public int getThisTimeAward() {
            return thisTimeAward;
        }

        public void setCompleteExtraAward(int completeExtraAward) {
            this.completeExtraAward = completeExtraAward;
        }

        public void setLimitAwardTotalCount(int limitAwardTotalCount) {
            this.limitAwardTotalCount = limitAwardTotalCount;
        }

        public void setLimitRepeatReadCount(int limitRepeatReadCount) {
            this.limitRepeatReadCount = limitRepeatReadCount;
        }

        public void setPreAwardSecond(int preAwardSecond) {
            this.preAwardSecond = preAwardSecond;
        }

        public void setPreCheckSecond(int preCheckSecond) {
            this.preCheckSecond = preCheckSecond;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        public void setRepeatReadAward(int repeatReadAward) {
            this.repeatReadAward = repeatReadAward;
        }

        public void setThisTimeAward(int thisTimeAward) {
            this.thisTimeAward = thisTimeAward;
        }
    }
}
