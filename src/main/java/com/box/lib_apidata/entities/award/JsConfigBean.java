package com.box.lib_apidata.entities.award;

/**
 * A script that the award pages use and that is downloaded ahead.
 */
public class JsConfigBean {

    private String jsPath;

    public String getJsPath() {
        return jsPath;
    }

    public void setJsPath(String jsPath) {
        this.jsPath = jsPath;
    }
}
