package com.box.lib_apidata;

import backend.BackendServer;

/** Starts the backend stand-in once per test JVM and points the app's hosts at it. */
public final class TestBackend {
    public static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(Constants.APP_KEY, Constants.SECRET);
            System.setProperty("box.backend", server.start(0));
        }
        Constants.applyBackendSetting();
        return server;
    }

    private TestBackend() {
    }
}
