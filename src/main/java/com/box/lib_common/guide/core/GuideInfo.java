package com.box.lib_common.guide.core;

/**
 * The guide that a listener is told about: its tag.
 */
public class GuideInfo {

    private final String tag;

    public GuideInfo(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
