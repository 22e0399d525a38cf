/*
 * Mutable record of one past search: the typed key, a long time value, and the classify id and
 * name the search was made under. Every field has a setter, so a stored row can be rebuilt field
 * by field.
 */
package com.example.wygxw.bean;

/**
 * A search kept in the local search history (db.SearchHistoryDao stores and reads all four values).
 */
public class SearchHistory {

    private String searchKey;
    /**
     * A long, so the value is kept whole whatever time unit the writer uses; the reader must use
     * the same unit.
     */
    private long searchTime;
    private int classifyId;
    private String classifyName;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
