package com.box.lib_common.widget.channelView.adapter;

import android.view.ViewGroup;

import com.box.lib_common.widget.channelView.ChannelBaseViewHolder;
import com.box.lib_common.widget.channelView.ChannelEntry;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Gives a ChannelView its groups (the first is "my channels", in order) and the look of each
 * channel: fixed, selected (in my channels) or not selected.
 */
public abstract class ChannelStyleBaseAdapter<VH extends ChannelBaseViewHolder> {

    public abstract VH createStyleView(ViewGroup parent, String channelName);

    public abstract void setFixedStyle(VH holder);

    public abstract void setSelectedStyle(VH holder);

    public abstract void setUnSelectedStyle(VH holder);

    public abstract LinkedHashMap<String, List<ChannelEntry>> getChannelData();
}
