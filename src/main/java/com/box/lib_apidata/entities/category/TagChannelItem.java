/*
 * Holds a tag's id and name as strings, each with a getter and a setter and no other logic.
 */
package com.box.lib_apidata.entities.category;

/**
 * A tag that a post can carry.
 */
public class TagChannelItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
