package com.box.lib_apidata.entities.comment;

import java.io.Serializable;

/**
 * The author of a comment or reply.
 */
public class CommentUser implements Serializable {

    public String uid;
    public String uname;
    public String name;
    public String avatar;
}
