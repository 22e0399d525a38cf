/*
 * A content label with its category and parent name, Serializable so it can be written as part of
 * DataInfo's label list.
 */
package com.example.wygxw.bean;

import java.io.Serializable;

/**
 * A label (sub-category) of content.
 */
public class Label implements Serializable {

    /**
     * A fixed version id keeps serialized labels readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private int classifyId;
    private String classifyName;
    private int id;
    private String name;
    private String parentName;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * name and parentName have setters, so a label can be renamed after it is created; the ids and
     * category are read-only.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
