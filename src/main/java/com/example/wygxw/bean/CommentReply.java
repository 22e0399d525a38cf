/*
 * A reply under a comment, with its author, the user it answers and a row type for lists that mix
 * kinds of row. Every field has a setter, so replies can also be built locally.
 */
package com.example.wygxw.bean;

import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class CommentReply implements Serializable {

    /**
     * A fixed version id keeps serialized replies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private long addTime;
    private String content;
    /**
     * Row type for the list that shows replies; its values are not defined here.
     */
    private int itemType;
    private int replyId;
    /**
     * ReplyUser must be Serializable as well, or serializing a reply that has one throws
     * NotSerializableException.
     */
    private ReplyUser replyUser;
    private int userId;
    private String userName;
    private String userPic;
    /**
     * True when the reply's author is flagged as the content's author; false by default.
     */
    private boolean author;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public ReplyUser getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(ReplyUser replyUser) {
        this.replyUser = replyUser;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }
}
