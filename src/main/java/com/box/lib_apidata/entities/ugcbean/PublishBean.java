package com.box.lib_apidata.entities.ugcbean;

import com.box.lib_apidata.entities.BaseEntity;

/**
 * Answer of publishing a post; data carries the uuid of the new post.
 */
public class PublishBean extends BaseEntity<PublishBean.Data> {

    public static class Data {
        public String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
