package com.box.lib_apidata.entities.comment;

import java.util.List;

/**
 * One page of an article's comments; np is the next page, -1 when there is none.
 */
public class CommentListResult {

    public List<CommentList> comments;
    public int np;
}
