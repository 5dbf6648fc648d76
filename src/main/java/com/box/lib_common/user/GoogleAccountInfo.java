/*
 * Plain holder for the Google account fields that GoogleLogin passes to its listener: id, display
 * name, a photo URL that either starts with "http" or is empty, and the login type constant.
 */
package com.box.lib_common.user;

public class GoogleAccountInfo {
    private String id;
    private String displayName;
    private String photoUrl;
    private String type;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
