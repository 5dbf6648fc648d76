/*
 * addToAppList records a package in the in-memory watch list. When the package manager reports
 * that package installed at that moment, it also adds it to a set saved in the ECHO_CPI
 * preferences. Nothing removes entries from that saved set, so they outlive uninstalls and
 * setAppList. The two check methods answer from the package manager and from the saved set
 * respectively.
 */
package in.mitenex.echosdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import in.mitenex.echosdk.CommonHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The apps that the SDK watches for installs (cost per install): the current list is asked of the
 * package manager; the historic list keeps every watched app that was ever seen installed.
 */
public class CpiUtil {

    private static final String PREFS = "ECHO_CPI";
    private static final String HISTORIC = "historic";

    private final Context context;
    private final Set<String> appList = new HashSet<>();

    public CpiUtil(CommonHelper helper) {
        this.context = helper.getContext();
    }

    public synchronized void addToAppList(String packageName) {
        appList.add(packageName);
        if (isInstalled(packageName)) {
            // Copies the stored set before adding to it, because a set returned by getStringSet
            // must not be modified.
            Set<String> historic = new HashSet<>(historic());
            historic.add(packageName);
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(HISTORIC, historic).apply();
        }
    }

    public synchronized void setAppList(ArrayList<String> apps) {
        // Only the in-memory list is replaced, and addToAppList re-enters this object's lock from
        // here.
        appList.clear();
        for (String app : apps) {
            addToAppList(app);
        }
    }

    public boolean checkAppInCurrentAppList(String packageName) {
        return isInstalled(packageName);
    }

    public boolean checkAppInHistoricAppList(String packageName) {
        return historic().contains(packageName);
    }

    private Set<String> historic() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(HISTORIC, new HashSet<>());
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
