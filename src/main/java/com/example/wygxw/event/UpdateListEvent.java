/*
 * Pairs a list position with the DataInfo to put there. Both are set by the poster, and position
 * is 0 if never set.
 */
package com.example.wygxw.event;

import com.example.wygxw.bean.DataInfo;

/**
 * Posted when an item changed on a detail screen (follow, collect, comment): the lists replace the
 * item at the given position.
 */
public class UpdateListEvent {

    private int position;
    private DataInfo dataInfo;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }
}
