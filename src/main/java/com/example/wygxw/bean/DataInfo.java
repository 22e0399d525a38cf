/*
 * Holds either one content item or, as an ad row, an ad object, so the list adapters can keep both
 * in one list. itemType and spanSize start at 1, so a new item is a one-column content row until
 * changed. next and previous link neighbouring items and recommendList nests more items of the
 * same type; all three use the raw type, so their ad objects come back as Object.
 */
package com.example.wygxw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One content item (portrait, picture, wallpaper, signature or nickname) as the server sends it,
 * also used for ad rows in the lists. T is the type of the ad object an ad row carries.
 */
public class DataInfo<T> implements Serializable {

    /**
     * Serialization follows next, previous and recommendList, so writing one item writes its whole
     * linked graph, and every object in it must be Serializable.
     */
    private static final long serialVersionUID = 1L;

    /** Ad object of an ad row; client-side only, kept out of JSON and of serialization. */
    private transient T adView;
    private String autograph;
    private int classifyId;
    private String classifyName;
    private int collectNum;
    private List<Comment> commentList;
    private int commentNum;
    private String contentOne;
    private String contentTwo;
    private int contentType;
    private String coverImg;
    /**
     * Returns the stored list itself; null until it is filled in.
     */
    private List<String> downloadUrl;
    private int favaId;
    private String favoriteAction;
    private int id;
    private List<String> images;
    private int imgTotal;
    private int isBest;
    /**
     * These flags are ints, not booleans; isCollect and isFollow have setters so they can change
     * after the item is created, while isBest, isShow and isVip are read-only.
     */
    private int isCollect;
    private int isFollow;
    private int isShow;
    private int isVip;
    /** Row type of the list adapters (1 content, 2 ad); content rows default to 1. */
    private int itemType = 1;
    private List<Label> labelList;
    /**
     * Raw type: getAdView on the linked item returns Object.
     */
    private DataInfo next;
    private int opId;
    private String portrait;
    private DataInfo previous;
    private List<DataInfo> recommendList;
    /**
     * An int, unlike the long times in Comment and CommentReply.
     */
    private int releaseTime;
    private ShareInfo shareInfo;
    private int shareNum;
    /** Grid columns the row spans; content rows default to 1. */
    private int spanSize = 1;
    private String title;
    private int userId;
    private String userName;
    private String zId;

    /**
     * Null unless setAdView was called, and null after deserialization because the field is
     * transient.
     */
    public T getAdView() {
        return adView;
    }

    public void setAdView(T adView) {
        this.adView = adView;
    }

    public String getAutograph() {
        return autograph;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContentOne() {
        return contentOne;
    }

    public String getContentTwo() {
        return contentTwo;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public List<String> getDownloadUrl() {
        return downloadUrl;
    }

    public int getFavaId() {
        return favaId;
    }

    public String getFavoriteAction() {
        return favoriteAction;
    }

    public void setFavoriteAction(String favoriteAction) {
        this.favoriteAction = favoriteAction;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public int getImgTotal() {
        return imgTotal;
    }

    public int getIsBest() {
        return isBest;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<Label> getLabelList() {
        return labelList;
    }

    public DataInfo getNext() {
        return next;
    }

    public int getOpId() {
        return opId;
    }

    public String getPortrait() {
        return portrait;
    }

    public DataInfo getPrevious() {
        return previous;
    }

    /**
     * A raw list, so items taken from it give Object from getAdView.
     */
    public List<DataInfo> getRecommendList() {
        return recommendList;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The getter keeps the field's lower-case z, so it is getzId and not getZId.
     */
    public String getzId() {
        return zId;
    }
}
