/*
 * Holds one language's cached category list as a JSON string, together with a row id.
 */
package com.box.lib_apidata.entities.category;

/**
 * The cached category list (categoryJson, a JSON list of Category) of one language.
 */
public class CategoryDb {

    /**
     * A boxed Long, so the id may be null, unlike a primitive.
     */
    private Long id;
    private String appLang;
    /**
     * Kept as raw text; nothing here parses it into Category objects.
     */
    private String categoryJson;

    public CategoryDb() {
    }

    public CategoryDb(Long id, String appLang, String categoryJson) {
        this.id = id;
        this.appLang = appLang;
        this.categoryJson = categoryJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppLang() {
        return appLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public String getCategoryJson() {
        return categoryJson;
    }

    public void setCategoryJson(String categoryJson) {
        this.categoryJson = categoryJson;
    }

}
