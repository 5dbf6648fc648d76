/*
 * Holds the host's init and analytics interfaces as volatile fields, so a value set on one thread
 * is seen by readers on another. A null set clears the interface.
 */
package com.talnero.ift.pay.manager;

import com.talnero.ift.recharge.entry.SPInitInterface;
import com.talnero.ift.recharge.entry.SPMaInterface;

/**
 * The host's interfaces that the SDK calls.
 */
public class SdkCallbackManager {

    private static final SdkCallbackManager instance = new SdkCallbackManager();
    /**
     * Only stored; no getter for it exists in this class.
     */
    private volatile SPInitInterface initInterface;
    private volatile SPMaInterface maInterface;

    public static SdkCallbackManager getInstance() {
        return instance;
    }

    public void setInitInterface(SPInitInterface initInterface) {
        this.initInterface = initInterface;
    }

    public void setMaInterface(SPMaInterface maInterface) {
        this.maInterface = maInterface;
    }

    public SPMaInterface getMaInterface() {
        return maInterface;
    }
}
