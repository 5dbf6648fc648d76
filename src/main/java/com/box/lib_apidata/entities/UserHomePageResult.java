package com.box.lib_apidata.entities;

import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.entities.ugcbean.UserInfoResult;

/**
 * A user's home page: the user and a page of the user's posts.
 */
public class UserHomePageResult {

    private int status;
    private String msg;
    private UserInfoResult user;
    private Page<NewsFeedItem> page;

    public String getMsg() {
        return msg;
    }

    public Page<NewsFeedItem> getPage() {
        return page;
    }

    public int getStatus() {
        return status;
    }

    public UserInfoResult getUser() {
        return user;
    }
}
