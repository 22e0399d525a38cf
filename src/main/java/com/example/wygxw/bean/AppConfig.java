/*
 * Two server switches, read-only: the class has no setters and no constructor arguments.
 */
package com.example.wygxw.bean;

/**
 * Switches the server sends at start.
 */
public class AppConfig {

    private String alipayIsDisable;
    private int showTzzAdd;

    public String getAlipayIsDisable() {
        return alipayIsDisable;
    }

    public int getShowTzzAdd() {
        return showTzzAdd;
    }
}
