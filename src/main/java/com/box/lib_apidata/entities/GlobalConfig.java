package com.box.lib_apidata.entities;

/**
 * Remote switches and limits of the app. Boxed fields stay null when the server leaves them out,
 * so callers can tell "absent" from 0.
 */
public class GlobalConfig {

    /**
     * "1" turns the VPN check on.
     */
    public String checkvpn;
    public String mainTabsToHide;
    /**
     * "name,index;name,index", or "-1" for the default order.
     */
    public String mainTabsOrder;
    public String langswitch;
    public String searchUrl;
    public String shareApiUrl;
    public String smsApiUrl;
    public String defaultPage;

    /**
     * Login switches: 1 is on.
     */
    public Integer googleLoginSwitch;
    public Integer optLoginSwitch;
    public Integer fbLoginSwitch;
    public Integer showFaq;
    public Integer tenjinSwitch;
    public Integer mePageFlagSwitch;
    public Integer awardTaskSwitch;
    /**
     * -1 turns the QR switch off.
     */
    public Integer qrDTimes;
    public Integer videoCacheSize;
    public Integer dailyReportTimes;
    public Integer dailyReportInterval;
    public Integer umIntervalSmall;
    public Integer umIntervalMedium;
    public Integer umIntervalBig;
    public Integer maxDailyHeartTimes;
    public Integer maxDailyReportTimes;
    /**
     * OTP provider: 2 InfoBin, 3 MSG.
     */
    public Integer smsChannelNo;
    public Integer smsTimes;
    public Integer sMaxTime;
    public Integer sMaxCount;
    public Integer sMaxDestroyCount;
    public Integer sMinInterval;
    public Integer switchMillion;

    public int badgeSwitch;
    public int shareFacebookSwitch;

    public KeepAliveInfo keepAliveInfo;
    /**
     * Stored as JSON as it comes.
     */
    public Object fullScreen;

    public static class KeepAliveInfo {
        /**
         * "1" keeps the app alive.
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
