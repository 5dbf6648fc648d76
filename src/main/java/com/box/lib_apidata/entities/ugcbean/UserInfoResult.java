/*
 * Read-only profile with uid, nickname, avatar and description as strings. It has getters only, so
 * nothing in this class changes a value once the object exists.
 */
package com.box.lib_apidata.entities.ugcbean;

/**
 * Public profile of a user.
 */
public class UserInfoResult {

    private String uid;
    private String nickname;
    private String avatar;
    private String description;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }
}
