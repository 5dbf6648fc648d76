/*
 * Serves as the process-wide hub of the SDK: a lazily built singleton that loads persisted
 * registration, heartbeat and identity state from shared preferences, copies saved server base
 * URLs into static constants, and lazily owns the network queue, location helpers, settings and
 * installed-app tracker. initiateService is the entry point that, once per process and only in the
 * main process, initializes the SDK and starts either the background handler thread or a service,
 * plus optional job and worker scheduling. Other components reach the background thread through
 * the sendMessage family, which posts numbered messages to the registered service handler and
 * tries to start the service when none is registered. Most setters change memory only, so
 * updatePreferences and the store methods must run to make state survive a restart. Intent
 * launching, daily and periodic alarms, exception recording and notification restriction checks
 * round out the helpers.
 */
package in.mitenex.echosdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.DeadSystemException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;

import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.intf.LocationUpdate;
import in.mitenex.echosdk.location.AndroidLocationUtil;
import in.mitenex.echosdk.location.LocationData;
import in.mitenex.echosdk.location.LocationInfoHelper;
import in.mitenex.echosdk.naas.NaaSConstants;
import in.mitenex.echosdk.naas.NaaSSdk;
import in.mitenex.echosdk.network.NetworkCounters;
import in.mitenex.echosdk.network.QueueManager;
import in.mitenex.echosdk.receivers.SdkAlarmReceiver;
import in.mitenex.echosdk.services.BackgroundWorker;
import in.mitenex.echosdk.services.EchoJobService;
import in.mitenex.echosdk.services.EchoService;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.CpiUtil;
import in.mitenex.echosdk.util.EchoMessage;
import in.mitenex.echosdk.util.ForegroundDetector;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.echosdk.util.SdkSettings;
import in.mitenex.echosdk.util.SharedPreferencesHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds SDK-wide state for one process; obtain it through getInstance, because the constructor is
 * private and setup happens there rather than in the constructor.
 */
@SuppressLint("ApplySharedPref")
public class CommonHelper {

    private static final String TAG = "CH";
    private static final String prefName = "EchoSdk";
    /**
     * Monitor that guards singleton creation in getInstance, so concurrent first calls build only
     * one instance.
     */
    private static final Object lock = new Object();
    /**
     * Monitor that guards the false-to-true change of isServiceInitiated, so two racing
     * initiateService calls cannot both start the service.
     */
    private static final Object serviceStateLock = new Object();
    /**
     * Key in the common preferences under which storeExp keeps the JSON of recorded exceptions,
     * read back by getExp and removed by clearExp.
     */
    private static final String SPREF_EXCEPTION_KEY = "Exceptions";
    /**
     * Keys from here through SPREF_CONTEXT_PUSH_URL name the stored base URLs; saveApis writes
     * them and restoreApis reads them back into the static constants.
     */
    private static final String SPREF_WIFI_URL = "SPREF_WIFI_URL";
    private static final String SPREF_GPS_URL = "SPREF_GPS_URL";
    private static final String SPREF_GPS_PROXIMITY_URL = "SPREF_GPS_PROXIMITY_URL";
    private static final String SPREF_ENG_URL = "SPREF_ENG_URL";
    private static final String SPREF_CONTEXT_URL = "SPREF_CONTEXT_URL";
    private static final String SPREF_TRACKING_URL = "SPREF_TRACKING_URL";
    private static final String SPREF_NAAS_URL = "SPREF_NAAS_URL";
    private static final String SPREF_LOCATION_UPDATE_URL = "SPREF_LOCATION_UPDATE_URL";
    private static final String SPREF_ACTIVITY_UPDATE_URL = "SPREF_ACTIVITY_UPDATE_URL";
    private static final String SPREF_CONTEXT_PUSH_URL = "SPREF_CONTEXT_PUSH_URL ";
    /**
     * Common-preference key for the last saved operator data string, compared by initPrefs with
     * the current operator data.
     */
    private static final String SPREF_OPERATOR_DATA = "OPERATOR_DATA";
    /**
     * Hour of day, on a 24-hour clock, at which the daily morning alarm fires;
     * getMorningStartTimeInMills uses it.
     */
    static final int ESTL_MORNING_START = 5;
    /**
     * Hour of day at which the daily night alarm fires; isNight also treats hours from this one
     * onward as night.
     */
    static final int ESTL_NIGHT_START = 23;
    /**
     * Read and written only inside the lock. The fast path of getInstance reads sReadyInstance.
     */
    private static CommonHelper mInstance = null;
    /**
     * Set once the singleton has finished its setup; read without the lock by getInstance.
     */
    private static volatile CommonHelper sReadyInstance = null;
    /**
     * Lazily cached result of isDebuggable; null means not yet computed, and the first caller's
     * context decides the value for the whole process.
     */
    private static Boolean sIsDebuggable = null;
    /**
     * Lazily cached result of isInDebugFlavour; null means not yet looked up.
     */
    private static Boolean sDebugFlavour = null;
    /**
     * Makes initiateService log the calling module only on the first call after initiation has
     * happened.
     */
    private static boolean initiaiterLogged = false;
    /**
     * Static cache for getAppId, filled from the last path segment of the resource location and
     * reused once non-empty.
     */
    private static String AppId;
    /**
     * Scheduling bit flags that initiateService tests to pick the handler, service, job and worker
     * paths; loaded by initPrefs and changed through setScheduling, which also persists them.
     */
    private static volatile int scheduling;
    /**
     * Becomes true once initiateService has claimed startup; written only inside serviceStateLock,
     * but read outside it as a fast check.
     */
    static boolean isServiceInitiated = false;
    /**
     * Flag reported by isServiceRunning and set through setIsServiceRunning by the running
     * service.
     */
    static boolean isServiceRunning = false;
    /**
     * Shared foreground tracker, set in getInstance and consulted by
     * evaluateNotificationRestrictions for the foreground restriction.
     */
    private static ForegroundDetector mForegroundDetector;
    /**
     * SDK object created once by initializeSdk under this instance's monitor.
     */
    EchoSdk mSdkInstance = null;
    /**
     * Background thread started by startHandler and stopped by stopBackgroudThread.
     */
    HandlerThread mBackgroundThread = null;
    /**
     * Network request queue, created lazily by getRestApiHelper and used by every report-sending
     * method.
     */
    QueueManager restApiHelper = null;
    private Context mContext;
    /**
     * Times below are in epoch seconds; getInstance and resetDeviceId store
     * System.currentTimeMillis() / 1000, and initPrefs converts older millisecond values.
     */
    private long mStartTime = 0;
    private long mFirstLaunchTime = 0;
    private long mNextHeartbeatTime = 0;
    private long mNextFullHeartbeatTime = 0;
    /**
     * Bit mask of granted permissions using the bit values of defaultPermissionList, loaded from
     * and saved to preferences.
     */
    private int mPermissions = 0;
    private int mJobId = 0;
    private String mApiKey = null;
    private String mDeviceId = null;
    private String mNotificationId = null;
    private Boolean mDonotTrack = false;
    private Boolean mOptedOut = false;
    private String mResourceLocation = null;
    /**
     * SDK type code; 101, 103 and 104 stop shouldStartService from allowing startup, and initPrefs
     * resets 102, 103 and 104 to 0 under the conditions it checks.
     */
    private int mSdkType = 0;
    /**
     * Registration status; isInitComplete treats 2 with a non-null resource location as complete,
     * and initPrefs and resetDeviceId move it to 1 or 3.
     */
    private int mRegistrationStatus = 0;
    /**
     * Handler of the background thread; every send and remove message helper targets it, and while
     * it is null sends are dropped and initiateService is tried instead.
     */
    private Handler mSvcHandler = null;
    private LocationData mLocationData = null;
    private LocationInfoHelper mLocationInfoHelper;
    private SdkSettings mSdkSdkSettings;
    private SharedPreferences sPrefs;
    /**
     * Current activity state, compared with 4 and 2 in evaluateNotificationRestrictions when the
     * SDK type is 1.
     */
    private int mActivityState = 0;
    private SharedPreferencesHelper mCommonSPrefs;
    private SharedPreferencesHelper mLaunchCountersSPref;
    private ExperienceManagement mExperienceManagement = null;
    private NaaSSdk mNaaSSdk;
    private CpiUtil mCpiUtil = null;
    /**
     * Per notification id, the highest ad unit index seen so far, kept by getLastIndex and created
     * on its first call.
     */
    private HashMap<Integer, Integer> adUnitIndexTracking;

    /**
     * When false, storeExp only logs exceptions and no longer writes them into the common
     * preferences.
     */
    private boolean isExceptionToBeStored= true;

    /**
     * Only getInstance calls this, passing the application context so the singleton never keeps a
     * short-lived activity alive.
     */
    private CommonHelper(Context context)
    {
        mContext =  context;
    }

    /**
     * Opens url according to engagementType: 1 opens it as a deep link, 3 opens it in a resolved
     * browser, 4 treats url as an activity class name inside packageName or this app, and any
     * other value uses a plain VIEW intent. Each branch adds launchParameters as string extras,
     * and when its launch throws it falls back to defaultIntentHandling before logging.
     */
    public static void OpenAppOrBrowserFromUrl(String url, String packageName, Context context, int engagementType, String[][] launchParameters) {
        try {
            // A null or empty url returns at once without any launch attempt or fallback.
            if (url == null || url.isEmpty()) {
                EchoLogger.v(TAG, "Url is null or empty.");
                return;
            }

            switch (engagementType) {
                case 1:
                    try {
                        Intent resultIntent = getIntentFromURL(url);
                        // An explicit package wins; otherwise setPackageForDeepLink pins the
                        // intent to this app only when this app has a matching activity, and
                        // leaves it open to any handler when it does not.
                        if (packageName != null && !packageName.isEmpty()) {
                            resultIntent.setPackage(packageName);
                        } else {
                            setPackageForDeepLink(resultIntent, url, context);
                        }
                        // NEW_TASK is needed because context may be the application context, which
                        // cannot start an activity without it; CLEAR_TASK then clears any task the
                        // target already has.
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        setLaunchParameters(resultIntent, launchParameters);

                        context.startActivity(resultIntent);
                        return;
                    } catch (Exception e) {
                        // Failure here, for example when no activity matches the pinned package,
                        // retries with an unpinned VIEW intent.
                        defaultIntentHandling(context, url, launchParameters);
                        EchoLogger.exception(TAG, e);
                        return;
                    }
                case 3:
                    try {
                        Intent resultIntent = getIntentFromURL(url);
                        // When no browser resolves, the intent stays unpinned and the system picks
                        // a handler.
                        String browserPackageName = getInstalledBrowserPackageName(context);
                        if (browserPackageName != null) {
                            resultIntent.setPackage(browserPackageName);
                        }
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        setLaunchParameters(resultIntent, launchParameters);

                        context.startActivity(resultIntent);
                        return;
                    } catch (Exception e) {
                        defaultIntentHandling(context, url, launchParameters);
                        EchoLogger.exception(TAG, e);
                        return;
                    }
                case 4:
                    try {
                        Intent intent = new Intent();
                        // Here url is a class name, so packageName "a.b" with url
                        // "a.b.MainActivity" targets that activity directly; without a package the
                        // class is looked up in this app.
                        if (packageName != null && !packageName.isEmpty()) {
                            intent.setComponent(new ComponentName(packageName, url));
                        } else {
                            intent.setComponent(new ComponentName(context.getPackageName(), url));
                        }
                        // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach a package that is in
                        // the stopped state.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        setLaunchParameters(intent, launchParameters);

                        context.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        defaultIntentHandling(context, url, launchParameters);
                        EchoLogger.exception(TAG, e2);
                        return;
                    }
                // Type 2 and any unknown type land here and use the plain VIEW intent.
                default:
                    EchoLogger.v(TAG, "No Engagement type found. Handling intent defalut way.");
                    defaultIntentHandling(context, url, launchParameters);
                    return;
            }
        } catch (Exception e3) {
            EchoLogger.exception(TAG, e3);
            EchoLogger.e(TAG, "No app found to open this url.");
        }
    }

    /**
     * True only on Android M or later, when PowerManager is available and the package is not
     * exempt from battery optimisation; below M it returns false, so permissionsGranted then sets
     * the battery bit.
     */
    private boolean checkBatteryOptimized(String packageName) {
        PowerManager powerManager = (PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName);
    }

    /**
     * Last-resort launch through a plain VIEW intent from the application context, which is why
     * NEW_TASK is set; failures are logged and swallowed, so callers never see an exception.
     */
    private static void defaultIntentHandling(Context context, String url, String[][] launchParameters) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            setLaunchParameters(intent, launchParameters);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Maps each tracked permission to one distinct power-of-two bit so permissionsGranted can OR
     * them into a single int; the last key is not a manifest permission and only names the battery
     * optimisation bit.
     */
    private HashMap<String, Integer> defaultPermissionList() {
        HashMap<String, Integer> permissions = new HashMap<>();
        permissions.put(Manifest.permission.ACCESS_COARSE_LOCATION, 1);
        permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, 2);
        permissions.put(Manifest.permission.ACCESS_NETWORK_STATE, 16);
        permissions.put(Manifest.permission.ACCESS_WIFI_STATE, 32);
        permissions.put(Manifest.permission.CHANGE_WIFI_STATE, 64);
        permissions.put(Manifest.permission.BLUETOOTH, 256);
        permissions.put(Manifest.permission.BLUETOOTH_ADMIN, 512);
        permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, 4096);
        permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 8192);
        permissions.put(Manifest.permission.INTERNET, 65536);
        permissions.put(Manifest.permission.READ_PHONE_STATE, 131072);
        permissions.put(Manifest.permission.RECORD_AUDIO, 1048576);
        permissions.put("android.battery.optimisations", 8);
        return permissions;
    }

    /**
     * Reads the flag without serviceStateLock, so it may briefly lag a concurrent initiateService.
     */
    public static boolean isServiceInitiated() {
        return isServiceInitiated;
    }

    /**
     * Serialises the four fields of an EchoMessage under fixed keys that echoMessagefromJsonString
     * reads back; any exception while building the JSON yields null.
     */
    public static String echoMessageToJsonString(EchoMessage echoMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moduleId", echoMessage.getModuleId());
            jsonObject.put("messageType", echoMessage.getMessageType());
            jsonObject.put("notificationId", echoMessage.getNotificationId());
            jsonObject.put("messageBody", echoMessage.getMessageBody());
            return jsonObject.toString();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Parses the format written by echoMessageToJsonString; keys that are absent leave the
     * EchoMessage defaults, while null, empty or malformed input, or a non-numeric moduleId or
     * messageType, yields null.
     */
    public static EchoMessage echoMessagefromJsonString(String echoMessageString) {
        try {
            if (echoMessageString != null && !echoMessageString.isEmpty()) {
                EchoMessage echoMessage = new EchoMessage();
                JSONObject jsonObject = new JSONObject(echoMessageString);
                if (jsonObject.has("moduleId")) {
                    echoMessage.setModuleId(jsonObject.getInt("moduleId"));
                }
                if (jsonObject.has("messageType")) {
                    echoMessage.setMessageType(jsonObject.getInt("messageType"));
                }
                if (jsonObject.has("notificationId")) {
                    echoMessage.setNotificationId(jsonObject.getString("notificationId"));
                }
                if (jsonObject.has("messageBody")) {
                    echoMessage.setMessageBody(jsonObject.getString("messageBody"));
                }
                return echoMessage;
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return null;
    }

    /**
     * Finds a package that can view a generic http URL by asking the package manager which
     * activities resolve that VIEW intent; returns null when none resolves or the query throws.
     */
    private static String getInstalledBrowserPackageName(Context context) {
        try {
            String packageName = null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.google.com"));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // MATCH_DEFAULT_ONLY only lists activities that accept the default category; when that
            // is empty the query is widened, with MATCH_ALL on M and later or no flags before.
            if (resolveInfoList.size() <= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                } else {
                    resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                }
            }
            if (resolveInfoList.size() > 0) {
                // The first match in the package manager's ordering is taken; no preference among
                // several browsers is applied.
                packageName = resolveInfoList.get(0).activityInfo.packageName;
            }
            return packageName;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Returns the singleton, building it on first use; the first call also reads preferences,
     * restores the saved URLs and creates the network queue, location helpers, settings and
     * app-list tracker.
     */
    public static CommonHelper getInstance(Context context) {
        // Lock-free fast path through the volatile field, which is only set after setup has
        // finished, so a thread here never sees a half-built instance.
        CommonHelper result = sReadyInstance;
        if (result != null) {
            return result;
        }
        synchronized (lock) {

            // A thread that lost the race to the lock finds mInstance already set and skips setup.
            if (mInstance == null) {
                EchoLogger.v(TAG, "Instantiating helper class");
                mInstance = new CommonHelper(context.getApplicationContext());
                result = mInstance;
                // Start time must be set before initPrefs, which uses it as the default next
                // heartbeat times when none are stored.
                mInstance.setStartTime(System.currentTimeMillis() / 1000l);
                mInstance.initPrefs();
                setForegroundDetector(ForegroundDetector.getInstance());
                NetworkCounters.getInstance(context.getApplicationContext());
                // Setup failures here are recorded with storeExp and do not stop publication, so
                // the instance can be returned with some helpers still null.
                try {
                    mInstance.getRestApiHelper();
                    mInstance.setLocationData(new LocationData(context.getApplicationContext()));
                    mInstance.setLocationInfoHelper(new LocationInfoHelper(context.getApplicationContext()));
                    mInstance.setSdkSetting(new SdkSettings(context.getApplicationContext()));

                    mInstance.initiateCpi(); //Initialize CPI Monitor

                } catch (Throwable e) {
                    mInstance.storeExp(TAG, e);
                }
                // Published only after setup, so later callers take the fast path and never wait
                // on the lock again.
                sReadyInstance = mInstance;
            }
            result = mInstance;
        }
        return result;
    }

    private static Intent getIntentFromURL(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * when ActivityManager or the list is unavailable or no entry matches.
     */
    static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> services = manager.getRunningAppProcesses();
            if (services != null && !services.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo info : services) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Loads persisted state into fields and applies the reset rules: version changes, SDK type
     * 102, and changed operator data with type 104 reset registration; it also converts old
     * millisecond timestamps and finally restores the saved base URLs. Any exception is logged and
     * leaves the remaining fields at their defaults.
     */
    private void initPrefs() {
        EchoLogger.v(TAG, "Instantiating preferences");
        this.sPrefs = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The initial 5 is replaced at once; a missing key reads as 0, which counts as a version
        // change and also triggers the timestamp conversion below.
        int prefVersion = 5;
        try {
            prefVersion = this.sPrefs.getInt("ESTL_prefVersion", 0);
            if (prefVersion != 5) {
                EchoLogger.v(TAG, "initPref: SDK Preference version has changed from " + prefVersion + " to " + 5);
            }
            String osVersion = this.sPrefs.getString("ESTL_osVersion", null);
            int appVersion = this.sPrefs.getInt("ESTL_appVersion", 0);
            this.mRegistrationStatus = this.sPrefs.getInt("ESTL_regStatus", 0);
            this.mFirstLaunchTime = this.sPrefs.getLong("ESTL_launchTs", 0);
            this.mDeviceId = this.sPrefs.getString("ESTL_deviceId", null);
            this.mDonotTrack = this.sPrefs.getBoolean("ESTL_doNotTrack", false);
            this.mOptedOut = this.sPrefs.getBoolean("ESTL_optedOut", false);
            this.mNotificationId = this.sPrefs.getString("ESTL_notification_id", null);
            this.mPermissions = this.sPrefs.getInt("ESTL_permissions_available", 0);
            this.mJobId = this.sPrefs.getInt("ESTL_jobid", 0);
            this.mSdkType = this.sPrefs.getInt("ESTL_sdkType", 0);
            // Defaults to 1.5 when nothing is stored, which never equals 2.291, so a fresh install
            // takes the version change branch.
            float sdkVersion = this.sPrefs.getFloat("ESTL_sdkVersion", 1.5f);
            // With no stored launch time, the current epoch second is used; it is saved only when
            // updatePreferences runs later.
            if (this.mFirstLaunchTime == 0) {
                this.mFirstLaunchTime = System.currentTimeMillis() / 1000;
            }
            // Missing heartbeat times default to mStartTime, which makes a heartbeat due at once
            // on first start.
            this.mNextHeartbeatTime = this.sPrefs.getLong("ESTL_nextHbTs", this.mStartTime);
            this.mNextFullHeartbeatTime = this.sPrefs.getLong("ESTL_nextFullHbTs", this.mStartTime);
            // A missing notification id gets a random UUID, kept in memory until updatePreferences
            // writes it.
            if (this.mNotificationId == null) {
                this.mNotificationId = UUID.randomUUID().toString();
            }
            PackageInfo packageInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getApplicationContext().getPackageName(), 0);
            // Type 102 is cleared on every initialization and registration is forced back to 1.
            if (this.mSdkType == 102) {
                setSdkType(0);
                this.mRegistrationStatus = 1;
                setRegistrationStatus(1);
            }
            scheduling = this.sPrefs.getInt("ESTL_sdkScheduling", Constants.DEFAULT_SDK_SCHEDULING);
            // A change in app versionCode, OS release or stored SDK version resets scheduling to
            // its default, sets registration to 1 and clears type 103; updatePreferences later
            // stamps the current values, so the branch stops firing.
            if (!(appVersion == packageInfo.versionCode && Build.VERSION.RELEASE.equalsIgnoreCase(osVersion) && sdkVersion == 2.291f)) {
                EchoLogger.v(TAG, "initPref: There is a version change");
                setScheduling(Constants.DEFAULT_SDK_SCHEDULING);
                this.mRegistrationStatus = 1;
                setRegistrationStatus(1);
                if (this.mSdkType == 103) {
                    setSdkType(0);
                }
            }

            JSONObject operatorDataJson = PostBackUtil.getOperatorData(this.mContext);

            if (operatorDataJson != null) {
                String operatorData = operatorDataJson.toString();
                String savedOperatorDataString = getOperatorData();
                // Only an SDK of type 104 reacts to new or changed operator data, by going back to
                // type 0 with registration 1; the new data is not saved here.
                if (savedOperatorDataString == null || !savedOperatorDataString.equals(operatorData)) {
                    if (this.mSdkType == 104) {
                        this.mRegistrationStatus = 1;
                        setRegistrationStatus(1);
                        setSdkType(0);
                    }
                }
            }
            if ((this.mApiKey = this.sPrefs.getString("ESTL_app_api_key", null)) == null) {
                EchoLogger.v(TAG, "initPref: APi key is null. Is it first time launch?");
            }
            // A completed registration (status 2) with no stored resource location is downgraded
            // to 1, since isInitComplete needs both.
            if ((this.mResourceLocation = this.sPrefs.getString("ESTL_resourceLocation", null)) == null && this.mRegistrationStatus == 2) {
                this.mRegistrationStatus = 1;
            }
            // Preference versions below 3 may hold millisecond timestamps; any value above
            // 1483228800000 is divided by 1000 to give seconds, and the converted values are saved
            // only when at least one of them changed.
            if (prefVersion < 3) {
                EchoLogger.v(TAG, "initPref: Upgrading pref version. " + this.mFirstLaunchTime + " " + this.mNextHeartbeatTime + " " + this.mNextFullHeartbeatTime);
                boolean update = false;
                if (this.mFirstLaunchTime > 1483228800000l) {
                    this.mFirstLaunchTime = this.mFirstLaunchTime / 1000;
                    update = true;
                }
                if (this.mNextHeartbeatTime > 1483228800000l) {
                    this.mNextHeartbeatTime = this.mNextHeartbeatTime / 1000;
                    update = true;
                }
                if (this.mNextFullHeartbeatTime > 1483228800000l) {
                    this.mNextFullHeartbeatTime = this.mNextFullHeartbeatTime / 1000;
                    update = true;
                }
                if (update) {
                    updatePreferences();
                }
                EchoLogger.v(TAG, "initPref: After update. " + this.mFirstLaunchTime + " " + this.mNextHeartbeatTime + " " + this.mNextFullHeartbeatTime);
            }
            EchoLogger.v(TAG, "initPref: Initializing sdkType " + this.mSdkType + " and resourceLocation to " + this.mResourceLocation);
            EchoLogger.v(TAG, "initPref: Device id " + this.mDeviceId + " Do not Track " + this.mDonotTrack + " and registration status " + this.mRegistrationStatus);
            // Restoring URLs last means the static API constants are overwritten only after the
            // other state has loaded.
            restoreApis();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Starts the SDK's background machinery once per process, only on API 18 or later and only in
     * the main process, unless the SDK type forbids starting. Returns true only when startup had
     * already been claimed earlier; the call that performs startup, and every refused call,
     * returns false.
     */
    public static boolean initiateService(Context context, String callingModule) {
        // Snapshot of the flag taken without the lock; it is checked again under serviceStateLock
        // before startup is claimed.
        boolean serviceInitiated = isServiceInitiated;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        if (!isMainProcess(context)) {
            EchoLogger.v(TAG, "Intiatiate Service called from non-main process. Aborting sdk initiation.");
            return false;
        }
        if (!serviceInitiated) {
            EchoLogger.v(TAG, "Intiatiate Service called with flag as false. Calling Module is - " + callingModule);
            try {

                CommonHelper helper = CommonHelper.getInstance(context.getApplicationContext());

                // Types 101, 103 and 104 stop startup here without claiming the flag, so a later
                // call can still start once the type changes.
                if (!helper.shouldStartService()) {
                    EchoLogger.v(TAG, "initiateService for disabled SDK");
                    return false;
                }
                // Second check under the lock: of two callers that both saw false, only the first
                // claims startup and the other returns false.
                synchronized (serviceStateLock) {
                    if (isServiceInitiated) {
                        EchoLogger.v(TAG, "Returning from Intiatiate Service from inside lock. Calling Module is - " + callingModule);
                        return false;
                    }
                    isServiceInitiated = true;
                }


                // The flag is claimed before the slower setup below, so any exception after this
                // point leaves the service marked as initiated with nothing running.
                helper.initializeSdk(context.getApplicationContext(), null);
                EchoLogger.v(TAG, "Background service not running. Starting Monitoring service. SDK version is " + Build.VERSION.SDK_INT);

                // The background handler thread is used unless checkBit reports flag 4 set, and
                // always on Android O and later; only below O with that flag is EchoService
                // started instead.
                if (!CommonMethodUtil.checkBit(scheduling, 4) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    EchoLogger.v(TAG, "Starting the handler.");
                    helper.startHandler(context.getApplicationContext());
                } else {
                    EchoLogger.v(TAG, "Starting the service.");
                    context.startService(new Intent(context, EchoService.class));
                }
                // Job and worker scheduling are optional extras enabled by flags 1 and 2, and they
                // run only when their classes are present at runtime.
                if (CommonMethodUtil.checkBit(scheduling, 1) && isClassAvailable("in.mitenex.echosdk.services.EchoJobService")) {
                    EchoLogger.v(TAG, "Starting the scheduled job.");
                    EchoJobService.scheduleJob(context.getApplicationContext(), helper);
                }
                if (CommonMethodUtil.checkBit(scheduling, 2) && isClassAvailable("in.mitenex.echosdk.services.BackgroundWorker")) {
                    EchoLogger.v(TAG, "Starting the background worker.");
                    BackgroundWorker.enqueueWork(context.getApplicationContext());
                }
            } catch (Exception e) {
                EchoLogger.e(TAG, "Error in starting service");
                EchoLogger.exception(TAG, e);
            }
            return false;
        }
        // Reached on every call after startup, but logs the calling module only once per process.
        if (!initiaiterLogged) {
            EchoLogger.v(TAG, "Initiatlization request from module - " + callingModule);
            initiaiterLogged = true;
        }
        return true;
    }

    /**
     * Checks for a class at runtime; Class.forName also initializes the class when found, and only
     * ClassNotFoundException counts as absence.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info once and caches it; later calls ignore their
     * context.
     */
    public static boolean isDebuggable(Context context) {
        if (sIsDebuggable == null) {
            sIsDebuggable = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return sIsDebuggable;
    }

    /**
     * Reads the app's generated BuildConfig.DEBUG by reflection, looking for the class under the
     * package name; any failure, such as the class living under another name, caches false.
     */
    public static boolean isInDebugFlavour(Context context) {
        if (sDebugFlavour == null) {
            try {
                Field debugField = Class.forName(context.getPackageName() + ".BuildConfig").getField("DEBUG");
                debugField.setAccessible(true);
                sDebugFlavour = debugField.getBoolean(null);
            } catch (Throwable t) {
                sDebugFlavour = false;
                Log.getStackTraceString(t);
                EchoLogger.exception(TAG, t);
            }
        }
        return sDebugFlavour;
    }

    /**
     * Location counts as available only when the permission is held and both location checks of
     * AndroidLocationUtil pass.
     */
    private boolean isLocationAvailable() {
        AndroidLocationUtil locationUtil = AndroidLocationUtil.getInstance();
        return locationUtil.isLocationPermissionAvailable(this.mContext) && locationUtil.isLocationServiceEnabled(this.mContext) && locationUtil.isLocationEnabled(this.mContext);
    }

    /**
     * True when the current process name equals the package name, which is the default name of the
     * main process; a null process name gives false.
     */
    private static boolean isMainProcess(Context context) {
        try {
            return context.getPackageName().equals(getProcessName(context));
        } catch (Throwable e) {
            // On failure the exception is recorded through the singleton, which getInstance builds
            // if needed, and the process is treated as not main.
            CommonHelper instance = getInstance(context);
            if (instance != null) {
                instance.storeExp(TAG, e);
            }
            return false;
        }
    }

    /**
     * Runtime grant check through ContextCompat, unlike hasPermission, which only checks the
     * manifest declarations.
     */
    public static boolean isPermissionGranted(String requestPermission, Context context) {
        return ContextCompat.checkSelfPermission(context, requestPermission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo ti : taskInfo) {
            if (ti.baseActivity != null && context.getPackageName().equalsIgnoreCase(ti.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning() {
        return isServiceRunning;
    }

    /**
     * Overwrites the static API base URL constants with values saved by saveApis, using each
     * constant's current value as the default; it runs only from initPrefs, so a URL saved later
     * takes effect on the next initialization.
     */
    private void restoreApis() {
        try {

            if (mCommonSPrefs == null)
                mCommonSPrefs = this.getCommonSharedPrefHelper(this.mContext);

            Constants.ESTL_API_COMMUNICATION_WIFI_BASE_URL =
                    mCommonSPrefs.getString(SPREF_WIFI_URL, Constants.ESTL_API_COMMUNICATION_WIFI_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_GPS_BASE_URL =
                    mCommonSPrefs.getString(SPREF_GPS_URL, Constants.ESTL_API_COMMUNICATION_GPS_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL =
                    mCommonSPrefs.getString(SPREF_GPS_PROXIMITY_URL, Constants.ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_ENG_BASE_URL =
                    mCommonSPrefs.getString(SPREF_ENG_URL, Constants.ESTL_API_COMMUNICATION_ENG_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_CONTEXT_BASE_URL =
                    mCommonSPrefs.getString(SPREF_CONTEXT_URL, Constants.ESTL_API_COMMUNICATION_CONTEXT_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_TRACKING_BASE_URL =
                    mCommonSPrefs.getString(SPREF_TRACKING_URL, Constants.ESTL_API_COMMUNICATION_TRACKING_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL =
                    mCommonSPrefs.getString(SPREF_LOCATION_UPDATE_URL, Constants.ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL =
                    mCommonSPrefs.getString(SPREF_ACTIVITY_UPDATE_URL, Constants.ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL =
                    mCommonSPrefs.getString(SPREF_CONTEXT_PUSH_URL, Constants.ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL);
            NaaSConstants.ESTL_API_COMMUNICATION_NAAS_BASE_URL =
                    mCommonSPrefs.getString(SPREF_NAAS_URL, NaaSConstants.ESTL_API_COMMUNICATION_NAAS_BASE_URL);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }

    }

    /**
     * Static, so the detector is shared by all users of the class; getInstance sets it on first
     * use.
     */
    public static void setForegroundDetector(ForegroundDetector foregroundDetector) {
        mForegroundDetector = foregroundDetector;
    }

    /**
     * Adds each row of launchParameters as a string extra; a row is used only when it has exactly
     * two non-null, non-empty strings, so {{"a","1"},{"b"},null,{"c",""}} adds only a=1, and a
     * null intent or array adds nothing.
     */
    public static void setLaunchParameters(Intent intent, String[][] launchParameters) {
        if (launchParameters != null && launchParameters.length > 0 && intent != null) {
            for (int i = 0; i < launchParameters.length; i++) {
                if (!(launchParameters[i] == null || launchParameters[i].length != 2)) {
                    String key = launchParameters[i][0];
                    String value = launchParameters[i][1];
                    if (!(key == null || value == null || key.isEmpty() || value.isEmpty())) {
                        intent.putExtra(key, value);
                    }
                }
            }
        }
    }

    /**
     * Pins a deep link intent to this app when this app itself has a matching activity, so its own
     * handler is chosen over others; otherwise the intent is left unchanged.
     */
    private static void setPackageForDeepLink(Intent resultIntent, String url, Context context) {
        List<ResolveInfo> currentAppsList;

        PackageManager manager = context.getPackageManager();
        // MATCH_ALL lists every resolving activity, including ones without the default category.
        currentAppsList = manager.queryIntentActivities(resultIntent, PackageManager.MATCH_ALL);
        if (currentAppsList == null) {
            return;
        }
        EchoLogger.v(TAG, "supportedAppList:" + currentAppsList.toString());
        for (ResolveInfo resolveInfo : currentAppsList) {
            if (resolveInfo != null && resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                resultIntent.setPackage(context.getPackageName());
                return;
            }
        }
    }

    /**
     * Delegates to the location helper created in getInstance.
     */
    void IdentifyHomeLocations() {
        mLocationInfoHelper.IdentifyLocations();
    }

    /**
     * Sends a tracking GET whose path is the tracking base followed by the notification id and
     * query parameters; for example id 7, event 2 and subtype 1 give base +
     * "7?event=2&subtype=1&ts=<seconds>&device=<id>&appId=<id>".
     */
    public void SendEngagementReport(int notificationId, int eventType, int callToActionType) {
        String baseUrl = Constants.ESTL_API_COMMUNICATION_TRACKING;
        baseUrl = baseUrl + notificationId + "?event=" + eventType + "&subtype=" + callToActionType +
                "&ts=" + System.currentTimeMillis() / 1000 +
                "&device=" + getDeviceId() + "&appId=" + getAppId();
        QueueManager queueManager = getRestApiHelper();
        queueManager.sendAsyncRequest(baseUrl, "GET");
    }

    /**
     * Same report as above, but the subtype is the message text, appended last to the query
     * string.
     */
    public void SendEngagementReport(int notificationId, int eventType, String message) {
        String baseUrl = Constants.ESTL_API_COMMUNICATION_TRACKING;
        baseUrl = baseUrl + notificationId + "?event=" + eventType +
                "&ts=" + System.currentTimeMillis() / 1000 +
                "&device=" + getDeviceId() + "&appId=" + getAppId() +
                "&subtype=" + message;

        QueueManager queueManager = getRestApiHelper();
        queueManager.sendAsyncRequest(baseUrl, "GET");
    }

    /**
     * Creates the app-list tracker first if it does not exist, so adding never fails for lack of
     * one.
     */
    public void addToAppList(String packname) {
        if (mCpiUtil == null) {
            initiateCpi();
        }
        mCpiUtil.addToAppList(packname);
    }

    /**
     * False for a null or empty name and when no tracker exists; unlike addToAppList, this does
     * not create a tracker.
     */
    public boolean checkAppInCurrentAppList(String packname) {
        if (packname == null || packname.isEmpty()) {
            return false;
        }
        if (mCpiUtil == null || !mCpiUtil.checkAppInCurrentAppList(packname)) {
            return false;
        }
        EchoLogger.v(TAG, "App in current App list.");
        return true;
    }

    /**
     * Same rule as checkAppInCurrentAppList, but checks the historic list of the tracker.
     */
    public boolean checkAppInHistoricAppList(String packname) {
        if (packname == null || packname.isEmpty()) {
            return false;
        }
        if (mCpiUtil == null || !mCpiUtil.checkAppInHistoricAppList(packname)) {
            return false;
        }
        EchoLogger.v(TAG, "App in historing App list.");
        return true;
    }

    /**
     * True only when both coarse location and external storage write are granted; each
     * permission's state is logged, and checkSelfPermission needs API 23, which the annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions() {
        String[] requiredPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean permissionMissing = false;
        for (int i = 0; i < requiredPermissions.length; i++) {
            String perm = requiredPermissions[i];
            if (this.mContext.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                EchoLogger.v(TAG, "Permission not available for "+perm);
                permissionMissing = true;
            }
            else
            {
                EchoLogger.v(TAG, "Permission available for "+perm);
            }
        }
        if (!permissionMissing) {
            EchoLogger.v(TAG, "Permissions available");
        }
        return !permissionMissing;
    }

    /**
     * Clears the location helper's previous-week data and the stored launch counts; it is named
     * for use after a successful heartbeat.
     */
    public void clearAppDataSaved() {
        if (mLocationInfoHelper != null) {
            EchoLogger.v(TAG, "Clearing data after hb success:");
            mLocationInfoHelper.clearPreviousWeekData();
        }
        // getLaunchCounterSPref creates and stores the helper when the field is null, so the field
        // is set by the time removePref runs.
        if (mLaunchCountersSPref != null || getLaunchCounterSPref() != null) {
            mLaunchCountersSPref.removePref("LAUNCH_COUNT_JSON");
        }
    }

    /**
     * Removes the whole exception record kept by storeExp.
     */
    public void clearExp() {
        if (mCommonSPrefs == null)
            mCommonSPrefs = this.getCommonSharedPrefHelper(this.mContext);
        mCommonSPrefs.removePref(SPREF_EXCEPTION_KEY);
    }

    /**
     * Removes five registration and heartbeat keys with a synchronous commit; the matching
     * in-memory fields keep their values until reset elsewhere.
     */
    void clearPrefs() {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove("ESTL_resourceLocation");
        editor.remove("ESTL_nextHbTs");
        editor.remove("ESTL_sdkType");
        editor.remove("ESTL_regStatus");
        editor.remove("ESTL_permissions_available");
        editor.commit();
    }

    /**
     * Turns on the global toast switch that sendToast checks.
     */
    public void enableToasts() {
        Constants.SHOW_TOASTS = true;
    }

    /**
     * Returns a bit mask of restriction bits from response that currently block a notification, or
     * 0 when none do. The vehicle (4) and running (8) checks apply only when the SDK type is 1;
     * the other checks apply only when foreground is true. For example, restrictions 1|16 while
     * the app is in the foreground and the criteria app is in the historic list give 17.
     */
    public int evaluateNotificationRestrictions(EngagementResponse response, boolean foreground) {
        int result = 0;
        int restrictions = response.getRestrictions();
        // Activity bits need a state of 4 for bit 4 and a state of 2 for bit 8; any other state
        // leaves them clear.
        if (this.mSdkType == 1) {
            if (CommonMethodUtil.checkBit(restrictions, 4) && this.mActivityState == 4) {
                EchoLogger.v(TAG, "User in vehicle. Will not show notification.");
                result = 4;
            }
            if (CommonMethodUtil.checkBit(restrictions, 8) && this.mActivityState == 2) {
                EchoLogger.v(TAG, "User in running. Will not show notification.");
                result |= 8;
            }
        }
        if (foreground) {
            if (CommonMethodUtil.checkBit(restrictions, 1) && mForegroundDetector.isForeground()) {
                EchoLogger.v(TAG, "App in foreground. Will not show notification.");
                result |= 1;
            }
            if (CommonMethodUtil.checkBit(restrictions, 2) && !isLocationAvailable()) {
                EchoLogger.v(TAG, "Location is required but not available. Will not show notification.");
                result |= 2;
            }
            // Bits 16, 64 and 32 all use response.getAppForCriteria(); a null or empty name makes
            // both list checks false, so only bit 64 can be set for it.
            if (CommonMethodUtil.checkBit(restrictions, 16) && checkAppInHistoricAppList(response.getAppForCriteria())) {
                EchoLogger.v(TAG, "App has been installed and is in historic list - " + response.getAppForCriteria());
                result |= 16;
            }
            if (CommonMethodUtil.checkBit(restrictions, 64) && !checkAppInCurrentAppList(response.getAppForCriteria())) {
                EchoLogger.v(TAG, "App is currently not installed - " + response.getAppForCriteria());
                result |= 64;
            }
            if (CommonMethodUtil.checkBit(restrictions, 32) && checkAppInCurrentAppList(response.getAppForCriteria())) {
                EchoLogger.v(TAG, "App is currently installed - " + response.getAppForCriteria());
                result |= 32;
            }
        }
        return result;
    }

    public String getApiKey() {
        return this.mApiKey;
    }

    /**
     * Combines the raw location data with the stored launch counts under "launchCount"; returns
     * null when neither exists or when anything throws, for example when the stored counts are not
     * a JSON array.
     */
    public JSONObject getAppDataJson() {
        JSONObject appDataJson = null;
        try {
            if (this.mLocationInfoHelper != null) {
                appDataJson = this.mLocationInfoHelper.getRawLocationData();
                EchoLogger.v(TAG, "AppDataJson: locationData:" + appDataJson);
            }
            // The assignment inside the condition creates and caches the launch-counter
            // preferences on first use.
            if (this.mLaunchCountersSPref != null || (this.mLaunchCountersSPref = getLaunchCounterSPref()) != null) {
                String launchCounterJson = this.mLaunchCountersSPref.getString("LAUNCH_COUNT_JSON", null);
                EchoLogger.v(TAG, "AppDataJson: launchCountersJson:" + launchCounterJson);
                // A stored value of "[]" counts as empty, so an empty launch list adds no key.
                if (launchCounterJson != null && !launchCounterJson.isEmpty() && !launchCounterJson.equals("[]")) {
                    if (appDataJson == null) {
                        appDataJson = new JSONObject();
                    }
                    appDataJson.put("launchCount", new JSONArray(launchCounterJson));
                }
            }
            EchoLogger.v(TAG, "Sending data in hb:" + appDataJson);
            return appDataJson;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Takes the text after the last slash of the resource location, so ".../apps/42" gives "42";
     * the result is cached in the static field, and once it is non-empty later calls return it
     * without reading the resource location again.
     */
    public String getAppId() {
        String classUrl = null;
        if (!(AppId != null && !AppId.isEmpty())) {
            classUrl = getResourceLocation();
            if (!(classUrl == null || classUrl.isEmpty())) {
                int index = classUrl.lastIndexOf("/");
                if (index >= 0) {
                    AppId = classUrl.substring(index + 1, classUrl.length());
                }
            }
        }
        return AppId;
    }

    /**
     * Lazily opens the "COMMON_PREFERENCES" store and caches it; the context argument is used only
     * on the first call.
     */
    public SharedPreferencesHelper getCommonSharedPrefHelper(Context context)
    {
        if (mCommonSPrefs == null)
            mCommonSPrefs = SharedPreferencesHelper.init(context, "COMMON_PREFERENCES");
        return mCommonSPrefs;
    }

    public Context getContext() {
        return this.mContext;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public Boolean getDonotTrack() {
        return this.mDonotTrack;
    }

    /**
     * Returns the exception record written by storeExp as JSON, or null when nothing is stored or
     * the stored text does not parse.
     */
    public JSONObject getExp() {
        JSONObject expJobj = null;
        try {

            if (mCommonSPrefs == null)
                mCommonSPrefs = this.getCommonSharedPrefHelper(this.mContext);

            String expJsonStr;
            expJsonStr =  mCommonSPrefs.getString(SPREF_EXCEPTION_KEY,null);
            if (expJsonStr != null && !expJsonStr.isEmpty()) {
                expJobj = new JSONObject(expJsonStr);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return expJobj;
    }

    /**
     * Lazily fetches the experience manager, passing this helper to it.
     */
    public ExperienceManagement getExperienceManagement() {
        if (this.mExperienceManagement == null) {
            this.mExperienceManagement = ExperienceManagement.getInstance(this.mContext, this);
        }
        return this.mExperienceManagement;
    }

    public long getFirstLaunchTime() {
        return this.mFirstLaunchTime;
    }

    public ForegroundDetector getForegroundDetector() {
        return mForegroundDetector;
    }

    public int getJobId() {
        return this.mJobId;
    }

    /**
     * Tracks, per notification id, the highest index seen and returns the previous value, or -1
     * for the first call. For id 5: (5,2) stores 2 and returns -1, (5,4) returns 2 and stores 4,
     * and (5,3) returns 4 and keeps 4.
     */
    public int getLastIndex(int notificationId, int index) {
        if (adUnitIndexTracking == null) {
            adUnitIndexTracking = new HashMap<>();
        }
        if (adUnitIndexTracking.containsKey(notificationId)) {
            Integer lastIndex = adUnitIndexTracking.get(notificationId);
            if (index > lastIndex) {
                adUnitIndexTracking.put(notificationId, index);
            }
            return lastIndex;
        }
        adUnitIndexTracking.put(notificationId, index);
        return -1;
    }

    /**
     * Lazily opens the "LAUNCH_COUNTERS_PREF" store and caches it in the field.
     */
    public SharedPreferencesHelper getLaunchCounterSPref() {
        if (this.mLaunchCountersSPref == null) {
            this.mLaunchCountersSPref = SharedPreferencesHelper.init(this.mContext, "LAUNCH_COUNTERS_PREF");
        }
        return this.mLaunchCountersSPref;
    }

    public LocationData getLocationData() {
        return this.mLocationData;
    }

    public LocationInfoHelper getLocationInfoHelper() {
        return this.mLocationInfoHelper;
    }

    /**
     * Reads the "echoSdkApiKey" manifest meta-data and only logs whether it is present; the key is
     * not stored. A missing meta-data bundle shows up as the NullPointerException caught below.
     */
    public void getMetaData(Context context) {
        String key = "echoSdkApiKey";
        try {
            String apiKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
            EchoLogger.v(TAG, "getMetaData - retrieved api key is " + (apiKey != null ? "present" : "null"));
        } catch (PackageManager.NameNotFoundException e) {
            EchoLogger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            EchoLogger.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    /**
     * Epoch milliseconds of the next 05:00 local time: at 04:30 this is 05:00 today, and at 05:00
     * or later it is 05:00 tomorrow.
     */
    public long getMorningStartTimeInMills() {
        Calendar calendar = Calendar.getInstance();
        // The hour is read from a second Calendar taken at almost the same moment as the first.
        int currentHr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHr >= ESTL_MORNING_START) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, ESTL_MORNING_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Lazily builds the NaaS component, handing it this helper.
     */
    public NaaSSdk getNaasSdk() {
        if (mNaaSSdk == null) {
            mNaaSSdk = NaaSSdk
                    .Initialize()
                    .with(mContext, this);
        }
        return mNaaSSdk;
    }

    public long getNextFullHeartbeatTime() {
        return this.mNextFullHeartbeatTime;
    }

    public long getNextHeartbeatTime() {
        return this.mNextHeartbeatTime;
    }

    /**
     * Epoch milliseconds of the next 23:00 local time: before 23:00 it is today, and from 23:00 on
     * it is tomorrow.
     */
    public long getNightStartTimeInMills() {
        Calendar calendar = Calendar.getInstance();
        int currentHr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHr >= ESTL_NIGHT_START) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, ESTL_NIGHT_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public String getNotificationId() {
        return this.mNotificationId;
    }

    /**
     * Returns the operator data string saved by putOperatorData, or null when none is saved.
     */
    public String getOperatorData() {

        if (this.mCommonSPrefs == null) {
            this.mCommonSPrefs = getCommonSharedPrefHelper(this.mContext);
        }

        return this.mCommonSPrefs.getString(SPREF_OPERATOR_DATA, null);
    }

    public Boolean getOptedOut() {
        return this.mOptedOut;
    }

    public int getPermissions() {
        return this.mPermissions;
    }

    public int getRegistrationStatus() {
        return this.mRegistrationStatus;
    }

    public String getResourceLocation() {
        return this.mResourceLocation;
    }

    /**
     * Lazily creates the request queue, which every report method in this class uses.
     */
    public QueueManager getRestApiHelper() {
        if (restApiHelper == null) {
            restApiHelper = new QueueManager(this.mContext);
        }
        return restApiHelper;
    }

    public SdkSettings getSdkSettings() {
        return this.mSdkSdkSettings;
    }

    public int getSdkType() {
        return this.mSdkType;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    /**
     * Feature mask: bit 2 is always set, and bit 1 is added when the ad unit builder class is
     * present, so the result is 2 or 3.
     */
    public int getSupportedFeature() {
        int feature = 0;
        if (isClassAvailable("in.mitenex.library.echoAdUnits.builder.EchoAdUnitBuilder")) {
            feature = 1;
        }
        return feature | 2;
    }

    public Handler getSvcHandler() {
        return this.mSvcHandler;
    }

    /**
     * Asks the background thread to handle message 46 only for throwables whose class is exactly
     * one of the listed types; the check uses ==, so subclasses such as IllegalStateException are
     * only logged and ignored.
     */
    public void handleExp(Throwable th) {
        boolean restartService;
        Class cls = th.getClass();
        if (cls == OutOfMemoryError.class) {
            restartService = true;
        } else if (cls == InternalError.class) {
            restartService = true;
        } else if (cls == SecurityException.class) {
            restartService = true;
        } else if (cls == RuntimeException.class) {
            restartService = true;
        } else if (cls == DeadObjectException.class) {
            restartService = true;
        } else if (cls == DeadSystemException.class) {
            restartService = true;
        } else {
            restartService = false;
        }
        if (restartService) {
            sendMessage(46);
        } else {
            EchoLogger.e(TAG, "handleExp: Ignoring Exception:" + th);
        }
    }

    /**
     * True when the manifest declares checkPermission; this says nothing about a runtime grant,
     * and any lookup failure returns false.
     */
    public boolean hasPermission(String checkPermission) {
        try {
            String[] requestedPermissions = this.mContext.getApplicationContext().getPackageManager().getPackageInfo(this.mContext.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    if (permission.equals(checkPermission)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the SDK object once under this instance's monitor; app is applied only on that first
     * creation, and with() runs only if the SDK reports it has not started.
     */
    public EchoSdk initializeSdk(Context context, Application app) {
        synchronized (this) {
            if (mSdkInstance == null) {
                EchoLogger.v(TAG, "Initializing SDK in InitializeService");
                mSdkInstance = EchoSdk.Initialize();
                if (app != null) {
                    mSdkInstance.setApplication(app);
                }
                if (!mSdkInstance.isStarted()) {

                    mSdkInstance.with(context.getApplicationContext());
                }
            }
        }
        return mSdkInstance;
    }

    /**
     * Replaces any existing app-list tracker with a new one bound to this helper.
     */
    void initiateCpi() {
        mCpiUtil = new CpiUtil(this);
    }

    /**
     * True when classUrl contains the fixed domain fragment tested here; null is false.
     */
    boolean isAdUnit(String classUrl) {
        if (classUrl == null || !classUrl.contains("mitenex.in")) {
            return false;
        }
        return true;
    }

    /**
     * Compares the stored advertising id and limit-ad-tracking flag with the current ones from
     * Google Play services, updates them on change, and then calls resetDeviceId. Returns true
     * when either changed.
     */
    public Boolean isDeviceIdResetRequired() {
        Boolean result = false;
        EchoLogger.v(TAG, "isDeviceIdResetRequired: Current info " + getDeviceId() + " and " + getDonotTrack());
        // The advertising id call blocks and may not run on the main thread, so on that thread the
        // check is skipped and false is returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EchoLogger.v(TAG, "Running in main thread. Not checking for the device id");
        } else {
            try {
                if (isClassAvailable("com.google.android.gms.common.GoogleApiAvailability")) {
                    int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.mContext);
                    // 0 is ConnectionResult.SUCCESS and 2 is SERVICE_VERSION_UPDATE_REQUIRED; only
                    // these two go on to read the advertising id.
                    if (resultCode == 0 || resultCode == 2) {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.mContext);
                        String deviceId = info.getId();
                        Boolean donotTrack = Boolean.valueOf(info.isLimitAdTrackingEnabled());
                        // A null id from the platform is ignored; a new id is stored in memory and
                        // registration is set to 3.
                        if (!(deviceId == null || deviceId.equals(getDeviceId()))) {
                            EchoLogger.v(TAG, "Device id changed from " + getDeviceId() + " to " + deviceId);
                            setDeviceId(deviceId);
                            setRegistrationStatus(3);
                            result = true;
                        }
                        if (donotTrack.booleanValue() != getDonotTrack().booleanValue()) {
                            EchoLogger.v(TAG, "Do not track changed to " + donotTrack);
                            setDonotTrack(donotTrack);
                            result = true;
                        }
                    }
                } else {
                    EchoLogger.v(TAG, "isDeviceIdResetRequired: Google Api not available");
                }
            } catch (Exception e) {
                EchoLogger.exception(TAG, e);
            }
        }
        // Either change leads to resetDeviceId, which forces registration again and clears the
        // resource location.
        if (result) {
            resetDeviceId();
        }
        return result;
    }

    /**
     * No resource location means registration has never completed, and this is treated as a first
     * launch.
     */
    boolean isFirstLaunch() {
        return getResourceLocation() == null;
    }

    /**
     * Complete only when both a resource location exists and the registration status is 2.
     */
    boolean isInitComplete() {
        return getResourceLocation() != null && getRegistrationStatus() == 2;
    }

    /**
     * Night is the hours from 23:00 to 04:59; the literals match ESTL_NIGHT_START and
     * ESTL_MORNING_START.
     */
    public boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 5 || hour >= 23) {
            return true;
        }
        return false;
    }

    /**
     * Uses the helper's own context, not the parameter; false when WifiManager is unavailable.
     */
    boolean isScanAlwaysAvailable(Context context) {
        WifiManager wifiManager = (WifiManager) this.mContext.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        if (wifiManager == null)
        {
            EchoLogger.log(5,TAG,"WifiManager is null");
            return false;
        }
        return wifiManager.isScanAlwaysAvailable();
    }

    /**
     * Scans the services ActivityManager reports and matches by class name; false when the manager
     * is unavailable.
     */
    protected boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                    Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getReceiverInfo throws when the receiver component is not declared, which is mapped to
     * false.
     */
    public boolean isValidReceiver(String packageName, String receiverName) {
        try {
            mContext.getPackageManager().getReceiverInfo(new ComponentName(packageName, receiverName), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ORs the bit of each tracked permission that is granted to packageName, and adds bit 8 when
     * checkBatteryOptimized is false. For example, granted fine location and internet with battery
     * exemption give 2|65536|8 = 65546; an unknown package gives 0 after logging.
     */
    public int permissionsGranted(PackageManager manager, String packageName) {
        PackageInfo packageInfo;
        int result = 0;
        HashMap<String, Integer> permissionList = defaultPermissionList();
        try {
            packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                // Flag value 2 is PackageInfo.REQUESTED_PERMISSION_GRANTED; a permission is
                // counted only when it is granted and listed in defaultPermissionList.
                if (!((packageInfo.requestedPermissionsFlags[i] & 2) == 0 || !permissionList.containsKey(packageInfo.requestedPermissions[i]))) {
                    result |= permissionList.get(packageInfo.requestedPermissions[i]);
                }
            }
            if (!checkBatteryOptimized(packageName)) {
                result |= permissionList.get("android.battery.optimisations");
            }
        } catch (PackageManager.NameNotFoundException e) {
            EchoLogger.exception(TAG, e);
        }
        return result;
    }

    /**
     * The typed getters read the main "EchoSdk" preferences directly and return the given default
     * when the key is absent.
     */
    public boolean prefGetBooleanValue(String prefKey, boolean value) {
        return this.sPrefs.getBoolean(prefKey, value);
    }

    public int prefGetIntValue(String prefKey, int value) {
        return this.sPrefs.getInt(prefKey, value);
    }

    public long prefGetLongValue(String prefKey, long value) {
        return this.sPrefs.getLong(prefKey, value);
    }

    public String prefGetStringValue(String prefKey, String value) {
        return this.sPrefs.getString(prefKey, value);
    }

    /**
     * Removes a key from the main preferences with a synchronous commit.
     */
    public void prefRemoveValue(String key) {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Each typed store removes and puts in the same editor and then commits synchronously, so the
     * value is on disk when the call returns.
     */
    public void prefStoreBooleanValue(String prefKey, boolean value) {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove(prefKey);
        editor.putBoolean(prefKey, value);
        editor.commit();
    }

    public void prefStoreIntValue(String prefKey, int value) {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove(prefKey);
        editor.putInt(prefKey, value);
        editor.commit();
    }

    public void prefStoreLongValue(String prefKey, long value) {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove(prefKey);
        editor.putLong(prefKey, value);
        editor.commit();
    }

    public void prefStoreStringValue(String prefKey, String value) {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove(prefKey);
        editor.putString(prefKey, value);
        editor.commit();
    }

    /**
     * Saves operator data for initPrefs to compare against; a null argument leaves the saved value
     * unchanged.
     */
    public void putOperatorData(String postBackData) {
        if (this.mCommonSPrefs == null) {
            this.mCommonSPrefs = getCommonSharedPrefHelper(this.mContext);
        }
        if (postBackData != null) {
            this.mCommonSPrefs.putString(SPREF_OPERATOR_DATA, postBackData.toString());
        }
    }

    /**
     * Cancels pending message 15, the one sendContextToutMessage posts.
     */
    void removeContextTimeout() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(15);
        }
    }

    /**
     * Cancels pending message 14, the one sendDwellToutMessage posts.
     */
    void removeDwellTimeout() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(14);
        }
    }

    /**
     * Cancels pending message 13 on the service handler.
     */
    void removeEngagementResponse() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(13);
        }
    }

    /**
     * Cancels pending message 16 on the service handler.
     */
    void removeEngagementTimeout() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(16);
        }
    }

    /**
     * Forgets the highest index for that id, so the next getLastIndex call for it returns -1.
     */
    public void removeFromAdUnitIndexTracking(int AdUnitId) {
        if (adUnitIndexTracking != null) {
            adUnitIndexTracking.remove(AdUnitId);
        }
    }

    /**
     * Cancels every pending message with this code; does nothing when no handler is registered.
     */
    void removeMessage(int msgId) {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(msgId);
        }
    }

    /**
     * Puts the SDK back into an unregistered state: the resource location is cleared and saved at
     * once, SDK type 0 is saved, and registration status 3, a zero next heartbeat and fresh start
     * and first-launch times are set in memory; it also resets the network log.
     */
    public void resetDeviceId() {
        // Writing null removes the saved resource location, so isFirstLaunch becomes true from
        // here on.
        this.setResourceLocation(null);
        this.setSdkType(0);
        this.setRegistrationStatus(3);
        this.setNextHeartbeatTime(0);
        this.setStartTime(System.currentTimeMillis() / 1000);
        this.setFirstLaunchTime(this.getStartTime());
        NetworkCounters.getInstance(mContext).resetNetworkLog();
    }

    /**
     * Saves a base URL for one of ten API kinds into the common preferences; other apiType values
     * are ignored. The static constants change only when restoreApis next runs.
     */
    void saveApis(int apiType, String apiUrl) {

        if (mCommonSPrefs == null) {
            mCommonSPrefs = this.getCommonSharedPrefHelper(this.mContext);
        }

        switch (apiType) {
            case 1:                           //WIFI Profiling API
                mCommonSPrefs.putString(SPREF_WIFI_URL, apiUrl);
                break;

            case 2:                           //GPS Profiling API
                mCommonSPrefs.putString(SPREF_GPS_URL, apiUrl);
                break;

            case 3:                 //GPS location matching API
                mCommonSPrefs.putString(SPREF_GPS_PROXIMITY_URL, apiUrl);
                break;

            case 4:                    //Engagement Api
                mCommonSPrefs.putString(SPREF_ENG_URL, apiUrl);
                break;
            case 5:            // context API
                mCommonSPrefs.putString(SPREF_CONTEXT_URL, apiUrl);
                break;
            case 6:             //Tracking api
                mCommonSPrefs.putString(SPREF_TRACKING_URL, apiUrl);
                break;
            case 7:             //Location Update Api
                mCommonSPrefs.putString(SPREF_LOCATION_UPDATE_URL, apiUrl);
                break;
            case 8:             //Activity transition update
                mCommonSPrefs.putString(SPREF_ACTIVITY_UPDATE_URL, apiUrl);
                break;
            case 9:             //Context data push
                mCommonSPrefs.putString(SPREF_CONTEXT_PUSH_URL, apiUrl);
                break;
            case 10:                            // NaaS API
                mCommonSPrefs.putString(SPREF_NAAS_URL, apiUrl);
                break;
            default:
                break;
        }

    }

    /**
     * Posts the transition and its entry, exit and time-spent values as JSON to the
     * activity-update endpoint, with the device id appended to its path; JSON or queue failures
     * are logged.
     */
    public void sendActivityUpdate(int transition, long entryTime, long exitTime, int timeSpentInSec) {
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("activity", transition);
            requestObj.put("entryTs", entryTime);
            requestObj.put("exitTs", exitTime);
            requestObj.put("timeSpent", timeSpentInSec);

            String body = requestObj.toString();
            EchoLogger.v(TAG, "sendActivityUpdate: " + body);
            getRestApiHelper().sendAsyncRequest(Constants.ESTL_API_COMMUNICATION_ACTIVITY_UPDATE +
                    getDeviceId(), "POST", body);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Replaces any pending message 15 with one fired after timeout milliseconds.
     */
    void sendContextToutMessage(EngagementResponse response, long timeout) {
        EchoLogger.v(TAG, "Setting context timeout of " + timeout);
        removeMessage(15);
        sendDelayedMessage(15, timeout);
    }

    public void sendDebugToast(String message) {

    }

    /**
     * Posts messageType after delay milliseconds; without a registered handler the message is
     * dropped, an error is logged and initiateService is called to try to bring the background
     * thread up.
     */
    public void sendDelayedMessage(int messageType, int arg1, int arg2, long delay) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType, arg1, arg2, null);
                getSvcHandler().sendMessageDelayed(msg, delay);
                return;
            }
            // If startup was already claimed, initiateService does nothing, so the dropped message
            // is not recovered.
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendDelayedMessage(int messageType, int arg1, int arg2, Object objData, long delay) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType, arg1, arg2, objData);
                getSvcHandler().sendMessageDelayed(msg, delay);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);

        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendDelayedMessage(int messageType, long delay) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType, 0, 0, null);
                getSvcHandler().sendMessageDelayed(msg, delay);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Replaces any pending message of this type with one carrying arg1; a delay of zero or less
     * posts it immediately.
     */
    public void sendDelayedMessageRemovePrevious(int messageType, int arg1, long delay) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(messageType);
                Message msg = getSvcHandler().obtainMessage(messageType, arg1, 0, null);
                if (delay > 0) {
                    getSvcHandler().sendMessageDelayed(msg, delay);
                } else {
                    getSvcHandler().sendMessage(msg);
                }
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
                initiateService(this.mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Same replacement as above without arguments; a non-positive delay goes through
     * sendMessageDelayed, which runs it as soon as possible.
     */
    public void sendDelayedMessageRemovePrevious(int messageType, long delay) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(messageType);
                Message msg = getSvcHandler().obtainMessage(messageType, 0, 0, null);
                getSvcHandler().sendMessageDelayed(msg, delay);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Cancels pending messages 14 and 15 before posting 14 again, so a new dwell timeout also
     * drops any pending context timeout.
     */
    void sendDwellToutMessage(long timeout) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(14);
                getSvcHandler().removeMessages(15);
                sendDelayedMessage(14, timeout);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + 14);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Wraps the values as the current location only; no previous location is sent.
     */
    public void sendLocationUpdate(int prevActivity, int currActivity, int prevSpent, long currEntryTs , int currAfterWifiScanDelayTime, int currLObType, int locationServiceValue) {
        sendLocationUpdate(null, new LocationUpdate(prevActivity, currActivity, prevSpent, currEntryTs,
                currAfterWifiScanDelayTime, currLObType, locationServiceValue));
    }

    /**
     * Posts either or both locations as JSON to the location-update endpoint with the device id in
     * its path; a null argument leaves its key out.
     */
    public void sendLocationUpdate(LocationUpdate previousLocation, LocationUpdate currentLocation) {
        try {
            JSONObject requestObj = new JSONObject();
            if (previousLocation != null) {
                requestObj.put("previousLocation", previousLocation.toJson());
            }
            if (currentLocation != null) {
                requestObj.put("currentLocation", currentLocation.toJson());
            }

            String body = requestObj.toString();
            EchoLogger.v(TAG, "sendLocationUpdate: " + body);
            getRestApiHelper().sendAsyncRequest(Constants.ESTL_API_COMMUNICATION_LOCATION_UPDATE +
                    getDeviceId(), "POST", body);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Posts messageType for immediate handling; the handler-missing behaviour matches
     * sendDelayedMessage.
     */
    public void sendMessage(int messageType) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType);
                getSvcHandler().sendMessage(msg);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendMessage(int messageType, int arg1) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType, arg1, 0);
                getSvcHandler().sendMessage(msg);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendMessage(int messageType, int arg1, int arg2, Object object) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType, arg1, arg2, object);
                getSvcHandler().sendMessage(msg);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendMessage(int messageType, Object object) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(messageType, object);
                getSvcHandler().sendMessage(msg);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Removes queued messages of this type before posting one, so at most one of them is pending
     * afterwards.
     */
    public void sendMessageRemovePrevious(int messageType) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(messageType);
                Message msg = getSvcHandler().obtainMessage(messageType);
                getSvcHandler().sendMessage(msg);
                return;
            }
            EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + messageType);
            initiateService(this.mContext, TAG);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Shows a long toast only after enableToasts has turned the global switch on.
     */
    public void sendToast(String message) {
        if (Constants.SHOW_TOASTS) {
            Toast.makeText(this.mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    public void setActivityState(int state) {
        this.mActivityState = state;
    }

    /**
     * Does nothing when the key is unchanged; otherwise it commits the key to preferences before
     * updating the field.
     */
    void setApiKey(@NonNull String apiKey) {
        if (apiKey.equals(this.mApiKey)) {
            return;
        }
        EchoLogger.v(TAG, "Storing API key");
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove("ESTL_app_api_key");
        editor.putString("ESTL_app_api_key", apiKey);
        editor.commit();
        this.mApiKey = apiKey;
    }

    /**
     * Creates the app-list tracker first if needed, then hands it the list.
     */
    public void setAppList(ArrayList<String> appList) {
        if (mCpiUtil == null) {
            initiateCpi();
        }
        mCpiUtil.setAppList(appList);
    }

    /**
     * Memory only; updatePreferences writes the device id to preferences.
     */
    public void setDeviceId(String deviceId) {

        this.mDeviceId = deviceId;
    }

    public void setDonotTrack(Boolean donotTrack) {
        this.mDonotTrack = donotTrack;
    }

    /**
     * Turning this off makes storeExp only log, without writing records.
     */
    public void setExceptionToBeStored(boolean exceptionToBeStored)
    {
        isExceptionToBeStored = exceptionToBeStored;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.mFirstLaunchTime = firstLaunchTime;
    }

    public void setIsServiceRunning(boolean status) {
        isServiceRunning = status;
    }

    /**
     * Unlike most setters, this one persists at once.
     */
    public void setJobId(int jobId) {
        this.mJobId = jobId;
        prefStoreIntValue("ESTL_jobid", jobId);
    }

    public void setLocationData(LocationData location) {
        this.mLocationData = location;
    }

    public void setLocationInfoHelper(LocationInfoHelper locationInfoHelper) {
        this.mLocationInfoHelper = locationInfoHelper;
    }

    /**
     * Registers a daily repeating RTC alarm to SdkAlarmReceiver with request code 2, first firing
     * at the next 05:00; FLAG_UPDATE_CURRENT reuses any existing pending intent for that code, so
     * calling again re-registers the same alarm. Returns false when the manager is unavailable or
     * the call throws.
     */
    public boolean setMorningTimer(Context context) {
        try {
            long firstFiringTime = getMorningStartTimeInMills();
            AlarmManager alarmManager = (AlarmManager) this.mContext.getApplicationContext().
                    getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent launchIntent = new Intent(context, SdkAlarmReceiver.class);
                launchIntent.putExtra("requestCode", 2);
                // RTC does not wake the device; an alarm due while asleep is delivered at the next
                // wake-up.
                alarmManager.setRepeating(AlarmManager.RTC,
                        firstFiringTime, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(context,
                                2, launchIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                return true;
            }
        } catch (SecurityException | NullPointerException e) {
            EchoLogger.exception(TAG, e);
        }
        catch (Throwable e)
        {
            storeExp(TAG,e);
        }
        return false;
    }

    public void setNextFullHeartbeatTime(long nextFullHb) {
        this.mNextFullHeartbeatTime = nextFullHb;
    }

    public void setNextHeartbeatTime(long nextHb) {
        this.mNextHeartbeatTime = nextHb;
    }

    /**
     * Same as setMorningTimer, with request code 1 and a first firing at the next 23:00.
     */
    public boolean setNightTimer(Context context) {
        try {
            long firstFiringTime = getNightStartTimeInMills();
            AlarmManager alarmManager = (AlarmManager) this.mContext.getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent launchIntent = new Intent(context, SdkAlarmReceiver.class);
                launchIntent.putExtra("requestCode", 1);
                alarmManager.setRepeating(AlarmManager.RTC,
                        firstFiringTime, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(context,
                                1, launchIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                return true;
            }
        } catch (SecurityException | NullPointerException e) {
            EchoLogger.exception(TAG, e);
        } catch (Throwable e) {
            storeExp(TAG, e);
        }
        return false;
    }

    public void setNotificationId(String notificationId) {
        this.mNotificationId = notificationId;
    }

    public void setOptedOut(Boolean optedOut) {
        this.mOptedOut = optedOut;
    }

    /**
     * Schedules a single RTC alarm 30 minutes (1,800,000 ms) from now to SdkAlarmReceiver under
     * the PERIODIC_ALARM request code; it does not repeat on its own.
     */
    public boolean setPeriodicTimer(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) this.mContext.getApplicationContext().
                    getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent launchIntent = new Intent(context, SdkAlarmReceiver.class);
                launchIntent.putExtra("requestCode",
                        SdkAlarmReceiver.PERIODIC_ALARM);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        SdkAlarmReceiver.PERIODIC_ALARM, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // From KitKat on, set() may be batched and delayed by the system, so setExact is
                // used to keep the 30-minute time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC,
                            System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC,
                            System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
                }
                return true;
            }
        } catch (SecurityException | NullPointerException e) {
            EchoLogger.exception(TAG, e);
        }
        catch (Throwable e)
        {
            storeExp(TAG,e);
        }
        return false;
    }

    public void setPermissions(int permissions) {
        this.mPermissions = permissions;
    }

    public void setRegistrationStatus(int status) {
        this.mRegistrationStatus = status;
    }

    /**
     * Persists immediately, unlike most setters; passing null removes the stored key.
     */
    public void setResourceLocation(String location) {
        this.mResourceLocation = location;
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.putString("ESTL_resourceLocation", this.mResourceLocation);
        editor.commit();
    }

    /**
     * Updates the static flags and persists them only when the value changes, so a repeated value
     * causes no write.
     */
    public void setScheduling(int value) {
        if (scheduling != value) {
            scheduling = value;
            prefStoreIntValue("ESTL_sdkScheduling", value);
        }
    }

    public void setSdkSetting(SdkSettings settings) {
        this.mSdkSdkSettings = settings;
    }

    /**
     * Persists only on change; initPrefs uses this to clear types 102, 103 and 104.
     */
    void setSdkType(int type) {
        if (type == this.mSdkType) {
            return;
        }
        EchoLogger.v(TAG, "Sdk Type is changing from " + this.mSdkType + " to " + type);
        this.mSdkType = type;
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove("ESTL_sdkType");
        editor.putInt("ESTL_sdkType", type);
        editor.commit();
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setSvcHandler(Handler svcHandler) {
        this.mSvcHandler = svcHandler;
    }

    /**
     * Types 101, 103 and 104 stop startup; every other type allows it.
     */
    boolean shouldStartService() {
        if (getSdkType() == 101 || getSdkType() == 103 ||
                getSdkType() == 104) {
            return false;
        }
        return true;
    }

    /**
     * Starts the shared background thread when none is held or the held one has ended; the monitor
     * stops two callers from starting it twice.
     */
    public void startHandler(Context context) {
        synchronized (this) {
            if (this.mBackgroundThread == null || !this.mBackgroundThread.isAlive()) {
                EchoLogger.v(TAG, "Starting thread in startHandler");
                this.mBackgroundThread = EchoSdkMainThread.getInstance(context.getApplicationContext());
                this.mBackgroundThread.start();
            } else {
                EchoLogger.v(TAG, "Attempt to start already running handler");
            }
        }
    }

    /**
     * quit() ends the thread's looper and drops pending messages; the field keeps the ended
     * thread, which startHandler then replaces.
     */
    public void stopBackgroudThread() {
        if (this.mBackgroundThread != null && this.mBackgroundThread.isAlive()) {
            this.mBackgroundThread.quit();
        }
    }

    /**
     * Records t in the common preferences as {className: {hash of stack trace: {count, ts, exp}}},
     * so repeats of the same trace only raise count and append a timestamp. For example, the same
     * trace stored twice under "CH" gives count 2 with two ts entries. The throwable is always
     * logged at the end.
     */
    public void storeExp(String className, Throwable t) {
        if (t == null) {
            EchoLogger.exception(className,t);
            return;
        }
        try {
            if (mCommonSPrefs == null)
                mCommonSPrefs = this.getCommonSharedPrefHelper(this.mContext);
            String expJsonStr;
            // When storing is turned off, or the preferences could not be opened, only the final
            // log runs.
            if(mCommonSPrefs != null && isExceptionToBeStored) {
                expJsonStr = mCommonSPrefs.getString(SPREF_EXCEPTION_KEY, null);

                JSONObject expJobj;
                if (expJsonStr != null && !expJsonStr.isEmpty()) {
                    expJobj = new JSONObject(expJsonStr);
                } else {
                    expJobj = new JSONObject();
                }

                JSONObject newEntry = new JSONObject();
                String exp = Log.getStackTraceString(t);
                // The key is the hashCode of the full stack trace text, so the same exception from
                // a different call path gets a separate entry.
                String expKey = String.valueOf(exp.hashCode());

                if (expJobj.has(className))
                {
                    boolean createNew = false;
                    try {
                        JSONObject jCustObj = expJobj.getJSONObject(className);
                        if (jCustObj.has(expKey)) {
                            JSONObject existingEntry = jCustObj.getJSONObject(String.valueOf(expKey));
                            int count = existingEntry.getInt("count");
                            existingEntry.put("count", count + 1);
                            JSONArray ts = existingEntry.getJSONArray("ts");
                            ts.put(System.currentTimeMillis());
                        } else {
                            JSONObject entry = new JSONObject();
                            entry.put("count", 1);
                            JSONArray jArray = new JSONArray();
                            jArray.put(System.currentTimeMillis());
                            entry.put("ts", jArray);
                            entry.put("exp", exp);

                            jCustObj.put(String.valueOf(exp.hashCode()), entry);
                        }
                    } catch (JSONException e) {
                        createNew = true;
                    }
                    if(createNew) {
                        newEntry.put("count", 1);
                        newEntry.put("ts", new JSONArray().put(System.currentTimeMillis()));
                        newEntry.put("exp", exp);
                        expJobj.put(className, new JSONObject().put(expKey, newEntry));
                    }
                }
                else
                {
                    // First record for className: a new group is created with this exception as
                    // its only entry.
                    newEntry = new JSONObject();
                    newEntry.put("count", 1);
                    JSONArray jArray = new JSONArray();
                    jArray.put(System.currentTimeMillis());
                    newEntry.put("ts", jArray);
                    newEntry.put("exp", exp);

                    JSONObject parent = new JSONObject();
                    parent.put(String.valueOf(exp.hashCode()),newEntry);
                    expJobj.put(className,parent);
                }
                // The whole record is rewritten on each call, so it grows with every distinct
                // trace and every repeat timestamp.
                mCommonSPrefs.putString(SPREF_EXCEPTION_KEY,expJobj.toString());
            }
        } catch (Exception e) {
            EchoLogger.exception(className,e);
        }
        finally {
            // The finally block logs t even when storing failed or was turned off.
            EchoLogger.exception(className,t);
        }
    }

    /**
     * Persists the launch time without touching the mFirstLaunchTime field.
     */
    void storeLaunchTime(long launchTs) {
        SharedPreferences.Editor editor = this.sPrefs.edit();
        editor.remove("ESTL_launchTs");
        editor.putLong("ESTL_launchTs", launchTs);
        editor.commit();
    }

    /**
     * Updates the field and persists it; this is the only method in the class that writes the full
     * heartbeat time.
     */
    void storeNextFullHeartbeatTs(long nextFullHbTs) {
        try {
            setNextFullHeartbeatTime(nextFullHbTs);
            SharedPreferences.Editor editor = this.sPrefs.edit();
            editor.putLong("ESTL_nextFullHbTs", nextFullHbTs);
            editor.commit();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Updates the field and persists it in one call.
     */
    void storeNextHeartbeatTs(long nextHbTs) {
        try {
            setNextHeartbeatTime(nextHbTs);
            SharedPreferences.Editor editor = this.sPrefs.edit();
            editor.putLong("ESTL_nextHbTs", nextHbTs);
            editor.commit();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Writes a full snapshot of the in-memory state together with the current SDK, preference, app
     * and OS version stamps; those stamps stop initPrefs from seeing a version change next time.
     * The full heartbeat time, opt-out flag, API key and scheduling are saved by their own methods
     * instead.
     */
    void updatePreferences() {
        try {
            PackageInfo pInfo = this.mContext.getPackageManager().getPackageInfo(
                    this.mContext.getApplicationContext().getPackageName(), 0);
            SharedPreferences.Editor editor = this.sPrefs.edit();
            editor.putInt("ESTL_sdkType", getSdkType());
            editor.putFloat("ESTL_sdkVersion", 2.291f);
            editor.putInt("ESTL_prefVersion", 5);
            editor.putInt("ESTL_appVersion", pInfo.versionCode);
            editor.putString("ESTL_osVersion", Build.VERSION.RELEASE);
            editor.putInt("ESTL_regStatus", getRegistrationStatus());
            editor.putLong("ESTL_nextHbTs", getNextHeartbeatTime());
            editor.putLong("ESTL_launchTs", getFirstLaunchTime());
            editor.putString("ESTL_resourceLocation", getResourceLocation());
            editor.putString("ESTL_deviceId", getDeviceId());
            editor.putBoolean("ESTL_doNotTrack", getDonotTrack());
            editor.putString("ESTL_notification_id", getNotificationId());
            editor.putInt("ESTL_permissions_available", getPermissions());
            editor.putInt("ESTL_jobid", getJobId());
            editor.commit();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }
}
