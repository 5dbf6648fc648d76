/*
 * Holds one city's id, title, name and language; the data has no behaviour beyond getters and
 * setters.
 */
package com.box.lib_apidata.entities.channel;

/**
 * A city of the local news channel; kept as JSON under "sp_local_city".
 */
public class CityBean {

    private int id;
    private String title;
    private String name;
    private String language;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * name has a getter but no setter, unlike title and language, so none of this class's methods
     * can change it.
     */
    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
