/*
 * Concrete video view for layouts; all its behaviour comes from BaseIjkVideoView.
 */
package com.box.lib_ijkplayer.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view that layouts use.
 */
public class IjkVideoView extends BaseIjkVideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor with the XML attributes.
     */
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
