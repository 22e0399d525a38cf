/*
 * A comment on one content item together with its first replies; since CommentReply is
 * Serializable too, the whole comment, replies included, can be serialized.
 */
package com.example.wygxw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a content item, with the first replies to it.
 */
public class Comment implements Serializable {

    /**
     * A fixed version id keeps serialized comments readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private List<CommentReply> commentReplyList;
    private String content;
    private int id;
    private String infoUserId;
    private String portrait;
    private long releaseTime;
    /**
     * A String, unlike the int counts, so it keeps whatever text was received.
     */
    private String replyTotal;
    private int userId;
    private String userName;
    private boolean author;

    public List<CommentReply> getCommentReplyList() {
        return commentReplyList;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getInfoUserId() {
        return infoUserId;
    }

    public String getPortrait() {
        return portrait;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    /**
     * releaseTime is the only field with a setter, so it is the one value callers can change after
     * the object is created.
     */
    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReplyTotal() {
        return replyTotal;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAuthor() {
        return author;
    }
}
