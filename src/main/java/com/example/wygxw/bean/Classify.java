/*
 * A content category with its server id, display name and an icon resource id, all settable.
 */
package com.example.wygxw.bean;

/**
 * A content category.
 */
public class Classify {

    /**
     * Kept apart from id, so the icon is independent of the server id.
     */
    private int iconId;
    private int id;
    private String name;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
