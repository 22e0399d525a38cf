/*
 * One message of the notice lists, read-only, with a nested comment reply, content item or user
 * for the details; the meaning of type and contentType values is left to callers.
 */
package com.example.wygxw.bean;

/**
 * One message of the notice lists (comments, replies, praises, collects, follows, system).
 */
public class Notice {

    private int classifyId;
    private String comment;
    private CommentReply commentReply;
    /**
     * A String here, while DataInfo keeps its contentType as an int.
     */
    private String contentType;
    private int dataId;
    /**
     * Raw DataInfo, so its ad object comes back as Object.
     */
    private DataInfo dataInfo;
    private int msgId;
    private String replyContent;
    /**
     * A long, like the reply times in CommentReply.
     */
    private long time;
    private String title;
    private int type;
    private UserInfo userInfo;

    public int getClassifyId() {
        return classifyId;
    }

    public String getComment() {
        return comment;
    }

    public CommentReply getCommentReply() {
        return commentReply;
    }

    public String getContentType() {
        return contentType;
    }

    public int getDataId() {
        return dataId;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
