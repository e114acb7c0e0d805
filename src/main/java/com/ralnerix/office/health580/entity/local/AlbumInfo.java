/*
 * Holds one album's data for a picker as plain fields with getters and setters; it has no other
 * behavior.
 */
package com.ralnerix.office.health580.entity.local;

import java.util.List;

/**
 * One photo album (folder) of the picture picker: its name, folder path, first image and photos.
 */
public class AlbumInfo {
    /**
     * An int that stays 0 until set.
     */
    private int image_id;
    private String path_file;
    private String path_absolute;
    private String name_album;
    /**
     * Starts as false.
     */
    private boolean choice;
    /**
     * getList returns, and setList stores, the same List reference with no copy, so changes made
     * through either side show up in this object. It is null until set.
     */
    private List<PhotoInfo> list;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public String getName_album() {
        return name_album;
    }

    public void setName_album(String name_album) {
        this.name_album = name_album;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
