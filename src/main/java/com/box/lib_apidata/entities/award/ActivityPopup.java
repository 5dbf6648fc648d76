/*
 * Holds a popup's image and target links, its texts in ActivityPopupDescDTOBean and two log
 * strings in LogBean. Each nested object is reached only through its getter, so a read such as
 * getLog().getClick() walks two levels. Either level may be null if it was never set. Both nested
 * beans are static, so they can be created without an ActivityPopup instance.
 */
package com.box.lib_apidata.entities.award;

/**
 * Campaign popup of the award page; log holds the analytics actions for close and click.
 */
public class ActivityPopup {

    private String imgUrl;
    private String targetUrl;
    /**
     * Null until set; the title, desc and button_desc texts are reached through this object.
     */
    private ActivityPopupDescDTOBean activityPopupDescDTO;
    private LogBean log;

    public ActivityPopupDescDTOBean getActivityPopupDescDTO() {
        return activityPopupDescDTO;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public LogBean getLog() {
        return log;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setActivityPopupDescDTO(ActivityPopupDescDTOBean activityPopupDescDTO) {
        this.activityPopupDescDTO = activityPopupDescDTO;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLog(LogBean log) {
        this.log = log;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Static nested, so instances can exist on their own; its button_desc field and accessors keep
     * the underscored spelling.
     */
    public static class ActivityPopupDescDTOBean {

        private String title;
        private String desc;
        private String button_desc;

        public String getButton_desc() {
            return button_desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds two Strings whose contents are not checked here; an unset close or click reads null.
     */
    public static class LogBean {

        private String close;
        private String click;

        public String getClick() {
            return click;
        }

        public String getClose() {
            return close;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setClose(String close) {
            this.close = close;
        }
    }
}
