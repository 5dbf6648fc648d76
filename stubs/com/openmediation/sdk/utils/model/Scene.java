// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
package com.openmediation.sdk.utils.model;

public class Scene {
    private final String n;

    public Scene(String n) {
        this.n = n;
    }

    /** The scene name. */
    public String getN() {
        return n;
    }
}
