package com.box.lib_ijkplayer.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.box.lib_ijkplayer.controller.VideoController;

import java.util.HashMap;
import java.util.Map;

/**
 * An inline video player: the platform VideoView plays the url, under the controller (cover, play
 * button, duration). The surface is made when playback starts and dropped when it stops, so a list
 * row costs no surface while idle. One view plays at a time (PlayerManager).
 */
public class BaseIjkVideoView extends FrameLayout {

    /** Last paused position of each url, for configs with savingProgress. */
    private static final Map<String, Integer> sProgress = new HashMap<>();

    protected String mUrl;
    protected String mTitle;
    protected PlayerConfig mPlayerConfig;
    protected VideoController mVideoController;
    private VideoView mVideoView;

    public BaseIjkVideoView(Context context) {
        super(context);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    /**
     * The controller covers the player and starts it when its play button is tapped.
     */
    public void setVideoController(VideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
        }
    }

    /**
     * Plays the url from the start, or from the saved position; nothing without a url.
     */
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mVideoView == null) {
            mVideoView = new VideoView(getContext());
            addView(mVideoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mVideoView.setOnCompletionListener(mp -> {
                stopPlayback();
                sProgress.remove(mUrl);
                if (mVideoController != null) {
                    mVideoController.onPlayEnded();
                }
            });
            mVideoView.setVideoURI(Uri.parse(mUrl));
            Integer saved = sProgress.get(mUrl);
            if (saved != null && mPlayerConfig != null && mPlayerConfig.savingProgress) {
                mVideoView.seekTo(saved);
            }
        }
        PlayerManager.getInstance().setCurrentView(this);
        mVideoView.start();
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    public void pause() {
        if (mVideoView != null) {
            if (mPlayerConfig != null && mPlayerConfig.savingProgress) {
                sProgress.put(mUrl, mVideoView.getCurrentPosition());
            }
            mVideoView.pause();
        }
    }

    public void stop() {
        stopPlayback();
    }

    /**
     * Stops and drops the surface; the controller shows the cover again.
     */
    public void stopPlayback() {
        if (mVideoView != null) {
            pause();
            mVideoView.stopPlayback();
            removeView(mVideoView);
            mVideoView = null;
            if (mVideoController != null) {
                mVideoController.onPlayStopped();
            }
        }
        PlayerManager.getInstance().removeCurrentView(this);
    }

    public void release() {
        stopPlayback();
    }

    public void releaseVideo() {
        release();
    }

    /**
     * This player plays inline only.
     */
    public boolean isFullScreen() {
        return false;
    }
}
