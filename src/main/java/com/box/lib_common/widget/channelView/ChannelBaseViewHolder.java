package com.box.lib_common.widget.channelView;

import android.view.View;

/**
 * Holds the view that a style adapter made for one channel.
 */
public class ChannelBaseViewHolder {

    public final View itemView;

    public ChannelBaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
