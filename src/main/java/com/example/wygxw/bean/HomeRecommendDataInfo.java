/*
 * A page of recommended items plus a key; both are read-only from this class.
 */
package com.example.wygxw.bean;

import java.util.List;

/**
 * A page of a refreshable recommend feed and the key that asks for the next page.
 */
public class HomeRecommendDataInfo {

    private String key;
    /**
     * Raw DataInfo, so ad objects of these items come back as Object.
     */
    private List<DataInfo> recommendList;

    public String getKey() {
        return key;
    }

    public List<DataInfo> getRecommendList() {
        return recommendList;
    }
}
