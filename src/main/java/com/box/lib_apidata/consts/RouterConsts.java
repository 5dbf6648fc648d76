package com.box.lib_apidata.consts;

/**
 * Route keys shared between screens.
 */
public class RouterConsts {
    /**
     * Set anew by each splash screen; the screens that may open the main screen after it pass it
     * to Routers.openMainActivityOnce, so that only the first of them opens it.
     */
    public static String SplashToMainRouterUUID;
}
