/*
 * Declares two parameterless Retrofit GETs for messages: getMsgInfo answers one Message and
 * getMsgList a list of MessageItem, both inside BaseEntity.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.MessageItem;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Message API (Constants.MESSAGE_URL).
 */
public interface MessageApI {

    @GET("getMsgInfo")
    Observable<BaseEntity<Message>> getMsgInfo();

    @GET("getMsgList")
    Observable<BaseEntity<List<MessageItem>>> getMsgList();
}
