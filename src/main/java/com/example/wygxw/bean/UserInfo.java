/*
 * Data holder for a user, parsed by Gson from replies such as login, getUserInfo, getFansList and
 * getFollowList. The same type serves both the own account and rows of other users. Any field
 * absent from a reply stays null or 0. Only some fields have setters; the rest change only when a
 * new reply is parsed.
 */
package com.example.wygxw.bean;

/**
 * A user: the logged-in account, or a row of a user list.
 */
public class UserInfo {

    private String autograph;
    private String expireDate;
    /**
     * Has a setter, so a row's follow state can be changed locally without a new request. The int
     * values themselves come from the server.
     */
    private int isFollow;
    private int isVip;
    private String phone;
    private String portrait;
    /**
     * The QQ, Sina and WeChat bind statuses are ints with setters, so they can be updated locally
     * after thirdAccountBind or thirdAccountCancelBind. Their value meanings are set by the
     * server.
     */
    private int qqBindStatus;
    private String sex;
    private int sinaBindStatus;
    /**
     * token, expireDate, isVip and vipType have no setters; they change only when a new reply is
     * parsed into a new object.
     */
    private String token;
    private int userId;
    private String userName;
    private String vipType;
    private int weChatBindStatus;
    private String background;
    /**
     * The follow, fan and praise counts are read-only. Changing isFollow locally does not adjust
     * them, so they show the last reply until refetched.
     */
    private int followNum;
    private int fansNum;
    private int praiseNum;

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getQqBindStatus() {
        return qqBindStatus;
    }

    public void setQqBindStatus(int qqBindStatus) {
        this.qqBindStatus = qqBindStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSinaBindStatus() {
        return sinaBindStatus;
    }

    public void setSinaBindStatus(int sinaBindStatus) {
        this.sinaBindStatus = sinaBindStatus;
    }

    public String getToken() {
        return token;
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

    public String getVipType() {
        return vipType;
    }

    public int getWeChatBindStatus() {
        return weChatBindStatus;
    }

    public void setWeChatBindStatus(int weChatBindStatus) {
        this.weChatBindStatus = weChatBindStatus;
    }

    public String getBackground() {
        return background;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }
}
