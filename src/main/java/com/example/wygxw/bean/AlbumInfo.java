/*
 * Holds one gallery folder: its name, a path, its photos and two identifiers, all filled through
 * setters.
 */
package com.example.wygxw.bean;

import java.util.List;

/**
 * A folder of the device gallery.
 */
public class AlbumInfo {

    private String albumName;
    private String filePath;
    private List<PhotoInfo> photoInfoList;
    private String absolutePath;
    private String albumId;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the album's list too;
     * null until setPhotoInfoList is called.
     */
    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
