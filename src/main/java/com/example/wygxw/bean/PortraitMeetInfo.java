/*
 * Read-only reply of the loadImgList call: a best and a better list of DataInfo, the searchNum
 * count, and the int flags isLoadAd and showTzzAd. Gson fills them, since there are no setters.
 */
package com.example.wygxw.bean;

import java.util.List;

/**
 * Result of a couple-portrait match.
 */
public class PortraitMeetInfo {

    /**
     * Either list stays null, not empty, when the reply omits it.
     */
    private List<DataInfo> bestList;
    private List<DataInfo> betterList;
    private int isLoadAd;
    private int searchNum;
    private int showTzzAd;

    public List<DataInfo> getBestList() {
        return bestList;
    }

    public List<DataInfo> getBetterList() {
        return betterList;
    }

    public int getIsLoadAd() {
        return isLoadAd;
    }

    public int getSearchNum() {
        return searchNum;
    }

    public int getShowTzzAd() {
        return showTzzAd;
    }
}
