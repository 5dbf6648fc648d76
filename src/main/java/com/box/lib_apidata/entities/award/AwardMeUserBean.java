/*
 * Bundles the page data as one object with four parts: the shared User entity and three static
 * nested beans, UserAsset, CheckInDto and UserGradeInfo. Callers reach values through two getter
 * calls, for example getUserAsset().getScore(), and any part stays null until it is set. UserAsset
 * carries its amounts as Strings, while CheckInDto and UserGradeInfo use ints.
 */
package com.box.lib_apidata.entities.award;

import com.box.lib_apidata.entities.User;

/**
 * The award "Me" page: user, coins, check-in and grade.
 */
public class AwardMeUserBean {

    private String contact;
    /**
     * An int flag, not a boolean, which reads 0 when never set.
     */
    private int isFeedBackMsg;
    /**
     * Reuses the User entity, so values such as nickname and avatar come through User's own
     * getters.
     */
    private User user;
    private UserAsset userAsset;
    private CheckInDto checkInDto;
    private UserGradeInfo userGradeInfo;

    public CheckInDto getCheckInDto() {
        return checkInDto;
    }

    public String getContact() {
        return contact;
    }

    public int getIsFeedBackMsg() {
        return isFeedBackMsg;
    }

    public User getUser() {
        return user;
    }

    public UserAsset getUserAsset() {
        return userAsset;
    }

    public UserGradeInfo getUserGradeInfo() {
        return userGradeInfo;
    }

    public void setCheckInDto(CheckInDto checkInDto) {
        this.checkInDto = checkInDto;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setIsFeedBackMsg(int isFeedBackMsg) {
        this.isFeedBackMsg = isFeedBackMsg;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserAsset(UserAsset userAsset) {
        this.userAsset = userAsset;
    }

    public void setUserGradeInfo(UserGradeInfo userGradeInfo) {
        this.userGradeInfo = userGradeInfo;
    }

    public static class UserAsset {

        /**
         * All five values are Strings, so arithmetic needs parsing first: "10" + "5" as Strings
         * gives "105", not 15.
         */
        private String reward;
        private String todayScore;
        private String score;
        private String coinToRs;
        private String totalIncome;

        public String getCoinToRs() {
            return coinToRs;
        }

        public String getReward() {
            return reward;
        }

        public String getScore() {
            return score;
        }

        public String getTodayScore() {
            return todayScore;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setCoinToRs(String coinToRs) {
            this.coinToRs = coinToRs;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTodayScore(String todayScore) {
            this.todayScore = todayScore;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }
    }

    public static class CheckInDto {

        /**
         * isCheckIn is an int flag; both it and coin read 0 when never set.
         */
        private int isCheckIn;
        private int coin;

        public int getCoin() {
            return coin;
        }

        public int getIsCheckIn() {
            return isCheckIn;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setIsCheckIn(int isCheckIn) {
            this.isCheckIn = isCheckIn;
        }
    }

    public static class UserGradeInfo {

        /**
         * All ints: if a ratio of curValue to needValue is wanted, 30 / 120 gives 0 in int
         * division, so cast to a floating type first; a needValue of 0 makes int division throw
         * ArithmeticException.
         */
        private int curGrade;
        private int curValue;
        private int needValue;

        public int getCurGrade() {
            return curGrade;
        }

        public int getCurValue() {
            return curValue;
        }

        public int getNeedValue() {
            return needValue;
        }

        public void setCurGrade(int curGrade) {
            this.curGrade = curGrade;
        }

        public void setCurValue(int curValue) {
            this.curValue = curValue;
        }

        public void setNeedValue(int needValue) {
            this.needValue = needValue;
        }
    }
}
