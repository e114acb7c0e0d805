/*
 * Holds plain mutable state for one picker entry: an int id, two path strings and a selection
 * flag, each read and written through its own getter and setter with no checks between them.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * One picture of the picture picker: the image id, its paths and whether it is chosen.
 */
public class PhotoInfo {
    private int image_id;
    private String path_file;
    private String path_absolute;
    /**
     * A primitive boolean, so a new entry starts unselected (false) until setChoose(true) is
     * called.
     */
    private boolean choose;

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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
