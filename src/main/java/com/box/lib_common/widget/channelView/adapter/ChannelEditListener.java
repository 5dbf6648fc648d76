package com.box.lib_common.widget.channelView.adapter;

import com.box.lib_common.widget.channelView.ChannelEntry;

import java.util.List;

/**
 * Hears a ChannelView. channelEditStateItemClick: a channel tapped while editing, from group
 * position (0 = my channels); item is 1 when it left my channels and 0 when it joined them.
 */
public interface ChannelEditListener {

    void channelEditFinish(List<ChannelEntry> myChannel);

    void channelEditStart();

    void channelEditStateItemClick(int position, ChannelEntry channelEntry, int item);

    void channelItemClick(int position, ChannelEntry channelEntry);
}
