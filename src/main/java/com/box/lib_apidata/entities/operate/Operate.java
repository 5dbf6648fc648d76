/*
 * Holds a banner's id, title, image and redirect strings, with a getter and a setter for each.
 */
package com.box.lib_apidata.entities.operate;

/**
 * A banner: image and the address it opens.
 */
public class Operate {

    private String id;
    private String title;
    private String image;
    /**
     * redirect is stored as given; nothing here checks that it is well formed or not empty.
     */
    private String redirect;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
