/*
 * Holds one channel row, with a no-argument constructor and an eleven-argument one that sets every
 * field. Group and position are plain ints that the class never checks or keeps consistent, so the
 * caller keeps the order right.
 */
package com.box.lib_apidata.entities.channel;

/**
 * One channel of the local page localId in language lang. group 0 holds the channels the user
 * shows, group 1 the others; position is the order inside the group.
 */
public class ChannelItem {

    /**
     * A boxed Long, so the id can be null, while most other numeric fields are primitives.
     */
    private Long id;
    private String channelId;
    private String name;
    private String lang;
    private int localId;
    private String action;
    private int showType;
    /**
     * serverRoute is an Integer, not an int like showType or channelType, so it alone can hold
     * null, and unboxing a null value into an int throws.
     */
    private Integer serverRoute;
    private int channelType;
    /**
     * The class does not limit group to 0 or 1; any int is stored as given.
     */
    private int group;
    /**
     * No method renumbers the other items, so two items of one group can share a position.
     */
    private int position;

    public ChannelItem() {
    }

    /**
     * Eleven arguments in declared field order; several neighbouring ints (localId, showType,
     * channelType, group, position) can be swapped and still compile.
     */
    public ChannelItem(Long id, String channelId, String name, String lang, int localId, String action, int showType, Integer serverRoute, int channelType, int group, int position) {
        this.id = id;
        this.channelId = channelId;
        this.name = name;
        this.lang = lang;
        this.localId = localId;
        this.action = action;
        this.showType = showType;
        this.serverRoute = serverRoute;
        this.channelType = channelType;
        this.group = group;
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public Integer getServerRoute() {
        return serverRoute;
    }

    public void setServerRoute(Integer serverRoute) {
        this.serverRoute = serverRoute;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getGroup() {
        return group;
    }

    /**
     * Changing the group does not touch position, so a caller that moves an item must also set its
     * position within the new group.
     */
    public void setGroup(int group) {
        this.group = group;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
