package com.box.lib_social.comment.listener;

/**
 * Told the new comment count of a comment list after a comment was added or deleted.
 */
public interface CommentChangeListener {

    void updateCount(int count);
}
