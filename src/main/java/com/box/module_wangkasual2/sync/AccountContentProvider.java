/*
 * Every content operation answers empty: query, getType and insert return null, and delete and
 * update report zero rows, so nothing is ever stored or read through this provider.
 */
package com.box.module_wangkasual2.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The content authority that the app's account is synced on (MainViewModel.registerSyn). It
 * holds no data: the periodic sync only needs an authority to run on.
 */
public class AccountContentProvider extends ContentProvider {

    /**
     * CloudSwitchActivity pairs this authority with the app's account when it reads or sets the
     * automatic-sync flag.
     */
    public static final String AUTHORITY = "com.box.module_wangkasual2.account.provider";

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; there is nothing to open.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
