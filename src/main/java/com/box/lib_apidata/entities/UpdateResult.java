/*
 * Holds an update-check answer: an id, the upgradeType code, a nested TargetVersion with its own
 * id and url, and a map of dialog texts per language code. All three types are plain mutable
 * holders without logic, so a caller reads upgradeType to decide what to show and looks up langMap
 * for the texts.
 */
package com.box.lib_apidata.entities;

import java.util.Map;

/**
 * Answer of the update check. upgradeType 1 shows red dots, 3 and 4 ask for the dialog, 4 is forced.
 */
public class UpdateResult {

    private int id;
    private int upgradeType;
    private TargetVersion targetVersion;
    /**
     * Keyed by language code; a missing key or a null map leaves a language with no texts, so
     * callers must handle null from get.
     */
    private Map<String, UpgradeLang> langMap;

    public int getId() {
        return id;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it also change this
     * object.
     */
    public Map<String, UpgradeLang> getLangMap() {
        return langMap;
    }

    public TargetVersion getTargetVersion() {
        return targetVersion;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLangMap(Map<String, UpgradeLang> langMap) {
        this.langMap = langMap;
    }

    public void setTargetVersion(TargetVersion targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    /**
     * Holds the id and url of the version to update to; both are plain values read as given.
     */
    public static class TargetVersion {

        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Dialog texts for one skin language code.
     */
    public static class UpgradeLang {

        private String title;
        private String content;
        private String confirmText;
        private String cancelText;

        public String getCancelText() {
            return cancelText;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
