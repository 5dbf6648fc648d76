package com.box.lib_common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.box.lib_common.base.BaseActivity;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    public static final int REQUEST_ACTIVITY_RECOGNITION = 0x301;
    public static final int REQUEST_STORAGE = 0x302;
    public static final int REQUEST_LOCATION = 0x303;

    public interface OnPermissionListener {
        void permissionCallBack(boolean isResult);
    }

    public interface OnLocationListener {
        void onLocation(Location location);
    }

    /**
     * The newest last known fix of the device's providers, or null when there is none. Without
     * the location permission the system asks the user, and the listeners hear false and null
     * for now.
     */
    public static void requestLocation(Activity activity, OnPermissionListener listener, OnLocationListener locationListener) {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (lacksPermissions(activity, new String[]{permissions[0]}) && lacksPermissions(activity, new String[]{permissions[1]})) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION);
            if (listener != null) {
                listener.permissionCallBack(false);
            }
            locationListener.onLocation(null);
            return;
        }
        if (listener != null) {
            listener.permissionCallBack(true);
        }
        Location newest = null;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager == null ? new java.util.ArrayList<String>() : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // This provider needs the permission that was not granted.
            }
        }
        locationListener.onLocation(newest);
    }

    /**
     * True when any of the permissions is not granted.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Step counting needs ACTIVITY_RECOGNITION from Android 10. The listener hears true when it is
     * granted; otherwise the system asks the user and the listener hears false for now.
     */
    public static void requestActivityRecognition(Activity activity, OnPermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listener.permissionCallBack(true);
            return;
        }
        String[] permissions = {Manifest.permission.ACTIVITY_RECOGNITION};
        if (!lacksPermissions(activity, permissions)) {
            listener.permissionCallBack(true);
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_ACTIVITY_RECOGNITION);
        listener.permissionCallBack(false);
    }

    /**
     * The calendar reminder needs READ_CALENDAR and WRITE_CALENDAR. The listener hears true when
     * they are granted; otherwise the system asks the user and the listener hears false for now.
     */
    public static void requestCalendarPermission(Activity activity, OnPermissionListener listener) {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        if (!lacksPermissions(activity, permissions)) {
            listener.permissionCallBack(true);
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, CalendarReminderUtils.REQUEST_CALENDAR);
        listener.permissionCallBack(false);
    }

    /**
     * Files for sharing are written to shared storage, which needs WRITE_EXTERNAL_STORAGE below
     * Android 10 (from 10 the app's own external dirs need none). The listener hears true when it is
     * granted; otherwise the system asks the user and the listener hears false for now.
     */
    public static void requestStoragePermission(BaseActivity activity, OnPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listener.permissionCallBack(true);
            return;
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!lacksPermissions(activity, permissions)) {
            listener.permissionCallBack(true);
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_STORAGE);
        listener.permissionCallBack(false);
    }
}
