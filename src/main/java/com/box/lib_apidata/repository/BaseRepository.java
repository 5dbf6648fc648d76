package com.box.lib_apidata.repository;

import android.content.Context;

/**
 * Base of the repositories: holds the context their service calls and preference reads use.
 */
public class BaseRepository {

    protected Context mContext;

    public BaseRepository(Context context) {
        this.mContext = context;
    }
}
