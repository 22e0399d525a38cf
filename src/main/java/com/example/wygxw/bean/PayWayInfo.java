/*
 * Holds a payment way's icon, its name and a selected flag; icon and wayName have no setters, so
 * only the selected flag can change after the object is built.
 */
package com.example.wygxw.bean;

/**
 * A payment way of the payment list.
 */
public class PayWayInfo {

    private int icon;
    private String wayName;
    private boolean selected;

    public int getIcon() {
        return icon;
    }

    public String getWayName() {
        return wayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
