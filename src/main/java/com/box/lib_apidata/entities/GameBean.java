package com.box.lib_apidata.entities;

/**
 * A game of the recommended or recently played list.
 */
public class GameBean {

    private String gameId;
    private String name;
    private String icon;
    private String url;

    public String getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
