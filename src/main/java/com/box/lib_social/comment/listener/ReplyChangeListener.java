package com.box.lib_social.comment.listener;

/**
 * Told of a change in the replies or likes of the comment at a list position.
 */
public interface ReplyChangeListener {

    void updateReplyCount(int position, int count);

    void updateReplyLike(int position, int count, boolean liked);
}
