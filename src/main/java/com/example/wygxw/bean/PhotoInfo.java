/*
 * Describes one gallery image: two path strings, an integer image id, a sort value, and two flags,
 * choose and cover. It implements Serializable, so an instance or a list of them can travel
 * through Java serialization, as long as every field stays a serializable type.
 */
package com.example.wygxw.bean;

import java.io.Serializable;

/**
 * An image of the device gallery.
 */
public class PhotoInfo implements Serializable {

    /**
     * Fixed at 1 so Java serialization treats builds as compatible; changing it makes previously
     * serialized PhotoInfo data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String absolutePath;
    private String filePath;
    private int imageId;
    private int sort;
    private boolean choose;
    private boolean cover;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
}
