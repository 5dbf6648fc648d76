/*
 * Holds ad SDK settings as constants: per-network application keys, ids and a security token, two
 * ad-type label strings, and a false test-mode switch. As static final strings and booleans they
 * are inlined into callers at compile time, so changing one needs every dependent module rebuilt.
 */
package com.box.lib_apidata.consts;

public class AdConsts {
    public static final String YEAHMOBI_APPKEY = "YOUR_YEAHMOBI_APP_KEY";
    public static final String RewardVideoType = "RewardVideo";
    public static final String InterstitialVideoType = "InterstitialVideo";

    public static final String FYBER_APP_ID = "YOUR_FYBER_APP_ID";
    public static final String FYBER_SECURITY_TOKEN = "YOUR_FYBER_SECURITY_TOKEN";
    public static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    //topon 测试模式的开关
    public static final boolean TOPON_TEST_MODE_SWITCH = false;
    public static final String OPEN_MEDIATION_APP_KEY = "YOUR_OPEN_MEDIATION_APP_KEY";
    public static final String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    public static final String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";
    public static final String OKSPIN_APP_KEY = "YOUR_OKSPIN_APP_KEY";
    public static final String ADJOY_HASH_STRING = "YOUR_ADJOY_HASH_STRING";

}
