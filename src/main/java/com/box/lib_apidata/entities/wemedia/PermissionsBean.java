/*
 * Holds a user's permission level and the system id it applies to, as plain get and set fields
 * with no checks.
 */
package com.box.lib_apidata.entities.wemedia;

/**
 * 用户权限
 */
public class PermissionsBean {
    private int level;
    private int systemId;

    public int getLevel() {
        return level;
    }

    public int getSystemId() {
        return systemId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }
}
