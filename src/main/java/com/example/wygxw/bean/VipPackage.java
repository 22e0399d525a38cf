/*
 * Package entry of getPackageList: id, name, tag, button subtitle, three price strings, a matchNum
 * string and a selected flag. Prices and matchNum arrive as strings, so any arithmetic on them
 * needs parsing first.
 */
package com.example.wygxw.bean;

/**
 * A VIP package on sale.
 */
public class VipPackage {

    private String averagePrice;
    private String btnSubtitle;
    private String discountPrice;
    private int id;
    private String matchNum;
    private String name;
    private String price;
    private String tag;
    /**
     * The only field with a setter, so the client marks the chosen package itself. It starts false
     * unless the reply sets it, and nothing here keeps a single package selected.
     */
    private boolean selected;

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getBtnSubtitle() {
        return btnSubtitle;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getId() {
        return id;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
