package com.box.lib_apidata.entities.comment;

/**
 * A report of a comment (report_type: the reason's index) with the client, device and user fields.
 */
public class CommentReportParam {

    public String tid;
    public String cid;
    public String content;
    public String uid;
    public String uname;
    public String target_uid;
    public String target_uname;
    public String report_type;
    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String tempid;
    public String lang;
    public String did;
    public String pid;
    public String atype;
    public int sourceId;
}
