/*
 * A hot-list time range: its label, a time value, and two flags for the range picker.
 */
package com.example.wygxw.bean;

/**
 * A time range of the hot lists.
 */
public class CycleInfo {

    private String name;
    private String time;
    /**
     * init and selected are separate flags; nothing here keeps just one range selected, so callers
     * must clear the others themselves.
     */
    private boolean init;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
