package com.box.lib_common.widget.channelView;

/**
 * One channel in a ChannelView: the name it shows and the object it stands for.
 */
public class ChannelEntry {

    private final String name;
    private final Object data;

    public ChannelEntry(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return name;
    }
}
