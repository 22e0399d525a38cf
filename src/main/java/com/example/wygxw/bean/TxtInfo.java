/*
 * Holds one font option: a display name, an int text size, the Typeface to draw with, and whether
 * it is the current choice. All four fields are mutable. Nothing here keeps only one option
 * selected, so callers must clear the other flags themselves.
 */
package com.example.wygxw.bean;

import android.graphics.Typeface;

/**
 * A font choice of the poster tool.
 */
public class TxtInfo {

    private String name;
    private int txtSize;
    private Typeface typeface;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTxtSize() {
        return txtSize;
    }

    public void setTxtSize(int txtSize) {
        this.txtSize = txtSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
