/*
 * Passes message requests straight to ApiClient.getMessageService using the repository's context.
 * Each Observable is returned untouched for the caller to subscribe to and schedule, and nothing
 * is kept here.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.MessageItem;
import com.box.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;

public class MessageRepository extends BaseRepository {
    public MessageRepository(Context context) {
        super(context);
    }

    /**
     * Returns the getMsgInfo result wrapped in BaseEntity, with no local filtering or caching.
     */
    public Observable<BaseEntity<Message>> getMessageCount() {
        return ApiClient.getMessageService(mContext).getMsgInfo();
    }

    /** The user's messages, newest first; the server counts them as read once listed. */
    public Observable<BaseEntity<List<MessageItem>>> getMessageList() {
        return ApiClient.getMessageService(mContext).getMsgList();
    }
}
