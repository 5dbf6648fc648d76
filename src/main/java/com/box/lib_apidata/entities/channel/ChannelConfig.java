package com.box.lib_apidata.entities.channel;

import java.util.List;

/**
 * The channel configuration: a version and the channels of every local page and language. Only id
 * and version are stored in CHANNEL_CONFIG; the channels are kept as rows of CHANNEL_ITEM.
 */
public class ChannelConfig {

    private Long id;
    private String version;
    private List<ChannelItem> channels;

    public ChannelConfig() {
    }

    public ChannelConfig(Long id, String version) {
        this.id = id;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
    }

}
