/*
 * Wraps one list of items of any type; the list is kept by reference and is null until set.
 */
package com.box.lib_apidata.entities.ugcbean;

import java.util.List;

/**
 * One page of a list.
 */
public class Page<T> {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
