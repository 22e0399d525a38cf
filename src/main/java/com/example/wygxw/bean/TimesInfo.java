/*
 * Holds only searchNum, the count returned by the loadFindTimes call.
 */
package com.example.wygxw.bean;

/**
 * Remaining number of couple-portrait matches.
 */
public class TimesInfo {

    private int searchNum;

    public int getSearchNum() {
        return searchNum;
    }
}
