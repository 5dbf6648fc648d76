package in.mitenex.echosdk;

/**
 * Base URLs of the SDK's services and its scheduling defaults. The base URLs are not final:
 * CommonHelper.restoreApis replaces them with those the server saved. The Java system property
 * box.backend (a base URL such as http://127.0.0.1:8123/) points them at the backend on this machine.
 */
public class Constants {

    /** Bit 1 of the scheduling bits: the periodic job keeps the SDK running. */
    public static int DEFAULT_SDK_SCHEDULING = 1;
    public static boolean SHOW_TOASTS = false;

    private static final String BASE = System.getProperty("box.backend", "https://echo-api.example/") + "echo/";

    public static String ESTL_API_COMMUNICATION_WIFI_BASE_URL = BASE + "wifi/";
    public static String ESTL_API_COMMUNICATION_GPS_BASE_URL = BASE + "gps/";
    public static String ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL = BASE + "proximity/";
    public static String ESTL_API_COMMUNICATION_ENG_BASE_URL = BASE + "engagement/";
    public static String ESTL_API_COMMUNICATION_CONTEXT_BASE_URL = BASE + "context/";
    public static String ESTL_API_COMMUNICATION_TRACKING_BASE_URL = BASE;
    public static String ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL = BASE;
    public static String ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL = BASE;
    public static String ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL = BASE + "contextpush/";

    /** The id of the notification (tracking) or of the device (updates) is appended to these. */
    public static String ESTL_API_COMMUNICATION_TRACKING = ESTL_API_COMMUNICATION_TRACKING_BASE_URL + "track/";
    public static String ESTL_API_COMMUNICATION_ACTIVITY_UPDATE = ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL + "activity/";
    public static String ESTL_API_COMMUNICATION_LOCATION_UPDATE = ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL + "location/";
}
