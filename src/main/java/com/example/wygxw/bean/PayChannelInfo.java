/*
 * Plain holder of a payment channel's display name, its payType value and whether it is the chosen
 * channel; all three are read and written through the accessors.
 */
package com.example.wygxw.bean;

/**
 * A payment channel of the VIP screen.
 */
public class PayChannelInfo {

    private String name;
    private String payType;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
