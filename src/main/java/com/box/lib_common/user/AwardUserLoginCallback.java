package com.box.lib_common.user;

import com.box.lib_apidata.entities.User;

/**
 * Result of the award profile fetch that follows a login.
 */
public interface AwardUserLoginCallback {
    void onSuccess(User user);

    void onFailure();
}
