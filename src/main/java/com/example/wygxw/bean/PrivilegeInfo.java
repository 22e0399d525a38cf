/*
 * Carries two lines of text and an int icon for one privilege entry. All three fields have
 * setters, so entries can be built and changed in code, not only parsed.
 */
package com.example.wygxw.bean;

/**
 * A VIP privilege shown on the VIP screen.
 */
public class PrivilegeInfo {

    private String contentOne;
    private String contentTwo;
    private int icon;

    public String getContentOne() {
        return contentOne;
    }

    public void setContentOne(String contentOne) {
        this.contentOne = contentOne;
    }

    public String getContentTwo() {
        return contentTwo;
    }

    public void setContentTwo(String contentTwo) {
        this.contentTwo = contentTwo;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
