package com.box.lib_ijkplayer.player;

import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * Keeps the one video player that plays now, so that a screen change can stop it. A player
 * registers itself when it starts; the reference is weak so a closed screen's player is not kept.
 */
public class VideoPlayerManager {

    private static volatile VideoPlayerManager sInstance;

    private WeakReference<VideoView> mCurrentPlayer;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoPlayerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called by a player when it starts playing: it becomes the one that stopPlayback stops.
     */
    public void setCurrentPlayer(VideoView player) {
        mCurrentPlayer = player == null ? null : new WeakReference<>(player);
    }

    /**
     * Stops the playing video, if any, and forgets its player.
     */
    public void stopPlayback() {
        VideoView player = mCurrentPlayer == null ? null : mCurrentPlayer.get();
        mCurrentPlayer = null;
        if (player != null) {
            player.stopPlayback();
        }
    }
}
