package in.mitenex.echosdk.naas;

import in.mitenex.echosdk.Constants;

/**
 * Base URL of the notification-as-a-service API; CommonHelper.restoreApis replaces it with the saved one.
 */
public class NaaSConstants {
    public static String ESTL_API_COMMUNICATION_NAAS_BASE_URL = Constants.ESTL_API_COMMUNICATION_TRACKING_BASE_URL + "naas/";
}
