/*
 * Keeps one shared EnabledState, created on the first getInstance call. The second null check
 * inside the lock stops two threads from each creating one.
 */
package com.box.lib_common.utils;

public class EnabledState {
    private boolean enabled;
    private static EnabledState instance;
    public static EnabledState getInstance() {
        if (instance == null) {
            synchronized (EnabledState.class) {
                if (instance == null) {
                    instance = new EnabledState();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
