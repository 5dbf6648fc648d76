/*
 * Forwards a VideoController's start and end of playback to one InControllerEvent, and drops them
 * while none is set. The forwarders are package-private, so only classes in the controller package
 * can fire them.
 */
package com.box.lib_ijkplayer.controller;

import com.box.lib_ijkplayer.listener.event.InControllerEvent;

/**
 * Holds the listener that a VideoController reports its play events to.
 */
public class ClickInfoEvent {

    private InControllerEvent mControllerEvent;

    public void setOnControllerEvent(InControllerEvent controllerEvent) {
        mControllerEvent = controllerEvent;
    }

    void onStartPlay() {
        if (mControllerEvent != null) {
            mControllerEvent.startPlay();
        }
    }

    void onEndPlay() {
        if (mControllerEvent != null) {
            mControllerEvent.endPlay();
        }
    }
}
