/*
 * Holds a category's id and name as strings, with a no-argument constructor and a getter and
 * setter for each field.
 */
package com.box.lib_apidata.entities.category;

public class Category {

    private String id;
    private String name;

    public Category() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
