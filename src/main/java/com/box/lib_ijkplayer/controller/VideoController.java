package com.box.lib_ijkplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_ijkplayer.player.BaseIjkVideoView;

/**
 * The cover of an inline video: thumbnail, play button and duration. Tapping it starts the player
 * and reports startPlay; the end of the video brings the cover back and reports endPlay.
 */
public class VideoController extends FrameLayout {

    private final ImageView mThumb;
    private final ImageView mPlayButton;
    private final TextView mDuration;
    private final ClickInfoEvent mClickInfoEvent = new ClickInfoEvent();
    private BaseIjkVideoView mPlayer;

    public VideoController(Context context) {
        super(context);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDuration = new TextView(context);
        mDuration.setTextColor(Color.WHITE);
        addView(mDuration, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(v -> {
            if (mPlayer != null) {
                mPlayer.start();
                if (mPlayer.isPlaying()) {
                    showCover(false);
                    mClickInfoEvent.onStartPlay();
                }
            }
        });
    }

    public ImageView getThumb() {
        return mThumb;
    }

    public void setVideoDuration(String duration) {
        mDuration.setText(duration);
    }

    public ClickInfoEvent getClickInfoEvent() {
        return mClickInfoEvent;
    }

    public void setMediaPlayer(BaseIjkVideoView player) {
        mPlayer = player;
    }

    /**
     * Called by the player when the video has played to its end.
     */
    public void onPlayEnded() {
        showCover(true);
        mClickInfoEvent.onEndPlay();
    }

    /**
     * Called by the player when playback was stopped.
     */
    public void onPlayStopped() {
        showCover(true);
    }

    private void showCover(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mThumb.setVisibility(visibility);
        mPlayButton.setVisibility(visibility);
        mDuration.setVisibility(visibility);
    }
}
