package com.box.lib_ijkplayer.listener.event;

/**
 * What the video controller reports to its list row.
 */
public interface InControllerEvent {

    void startPlay();

    void endPlay();

    void shareFacebook();

    void shaerWhatsApp();
}
