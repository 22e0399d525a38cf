/*
 * One type serves three roles: the unread summary, with counts per kind; the latest message of
 * each kind, held as nested instances of this same type; and a message-list row with name, icon,
 * text, time and unread count. Which fields are set depends on the role. The row fields have
 * setters so rows can be built locally, while the counts and nested messages are read-only.
 */
package com.example.wygxw.bean;

/**
 * Unread counts and the latest message of each notice kind; also a row of the message list,
 * and the type of those latest messages.
 */
public class NoticeUnRead {

    private int collectPraiseNum;
    private int commentNum;
    /**
     * A nested instance of this type, null unless it is filled in; the same holds for followMsg,
     * replyMsg and sysMsg.
     */
    private NoticeUnRead favPraiseMsg;
    private NoticeUnRead followMsg;
    private int followNum;
    private int iconId;
    private String msg;
    private String name;
    private NoticeUnRead replyMsg;
    private NoticeUnRead sysMsg;
    private int sysNum;
    /**
     * A String, unlike the long time in Notice, so it is shown as received.
     */
    private String time;
    private int unread;

    public int getCollectPraiseNum() {
        return collectPraiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public NoticeUnRead getFavPraiseMsg() {
        return favPraiseMsg;
    }

    public NoticeUnRead getFollowMsg() {
        return followMsg;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NoticeUnRead getReplyMsg() {
        return replyMsg;
    }

    public NoticeUnRead getSysMsg() {
        return sysMsg;
    }

    public int getSysNum() {
        return sysNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * The row's unread count, settable so a row can be updated or cleared in place.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }
}
