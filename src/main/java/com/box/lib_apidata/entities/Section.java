package com.box.lib_apidata.entities;

/**
 * A section of a sorted list: its title (e.g. the first letter) and the index of its first row.
 */
public class Section {

    private final int index;
    private final String title;

    public Section(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
