/*
 * Hot search entry parsed from the searchHotList reply: a title plus classify, label and parent
 * ids and the parent's name. Only the title has a setter, so it alone can change after parsing.
 */
package com.example.wygxw.bean;

/**
 * A hot search entry.
 */
public class SearchHot {

    private int classifyId;
    private int labelId;
    private int parentId;
    private String parentName;
    private String title;

    public int getClassifyId() {
        return classifyId;
    }

    public int getLabelId() {
        return labelId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
