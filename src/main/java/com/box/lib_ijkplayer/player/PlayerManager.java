package com.box.lib_ijkplayer.player;

/**
 * Knows the video view that plays now: a view registers itself when it starts and leaves on
 * release.
 */
public class PlayerManager {

    private static volatile PlayerManager sInstance;

    private BaseIjkVideoView mCurrentView;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (PlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new PlayerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The playing view, or null.
     */
    public BaseIjkVideoView getCurrentView() {
        return mCurrentView;
    }

    void setCurrentView(BaseIjkVideoView view) {
        if (mCurrentView != null && mCurrentView != view) {
            mCurrentView.stopPlayback();
        }
        mCurrentView = view;
    }

    void removeCurrentView(BaseIjkVideoView view) {
        if (mCurrentView == view) {
            mCurrentView = null;
        }
    }

    /**
     * Releases the playing view, if any.
     */
    public void release() {
        if (mCurrentView != null) {
            mCurrentView.release();
        }
    }
}
