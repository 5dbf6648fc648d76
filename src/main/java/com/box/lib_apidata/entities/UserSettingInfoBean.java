/*
 * Holds four profile values with getters and setters and no logic of its own.
 */
package com.box.lib_apidata.entities;

/**
 * Profile of the signed-in user. birthday is in milliseconds.
 */
public class UserSettingInfoBean {

    private String avatar;
    private String nickname;
    /**
     * Primitive long, so a birthday that was never set reads 0 rather than null, and a caller
     * cannot tell an unset value from a stored 0.
     */
    private long birthday;
    private String description;

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getDescription() {
        return description;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
