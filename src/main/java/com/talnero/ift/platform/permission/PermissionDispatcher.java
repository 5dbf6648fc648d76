/*
 * Tracks which runtime permissions are currently granted, updated from each permission result so
 * that a later denial undoes an earlier grant.
 */
package com.talnero.ift.platform.permission;

import java.util.HashSet;
import java.util.Set;

/**
 * The runtime permissions that the user granted to the SDK's screens.
 */
public class PermissionDispatcher {

    private static final PermissionDispatcher instance = new PermissionDispatcher();
    private final Set<String> granted = new HashSet<>();

    public static PermissionDispatcher getInstance() {
        return instance;
    }

    /**
     * Synchronized because the backing HashSet is not thread-safe.
     */
    public synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Bounded by the shorter array, so arrays of unequal length cannot overflow.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other result, such as -1 for denied,
            // removes the permission.
            if (grantResults[i] == 0) {
                granted.add(permissions[i]);
            } else {
                granted.remove(permissions[i]);
            }
        }
    }
}
