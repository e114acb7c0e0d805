/*
 * Holds one photo's picture URLs at several sizes, along with its width, height and key, all as
 * strings with plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * Description 照片相关
 */

public class PhotoEntity {

    /**
     * big_picture
     */
    private String big_picture;
    /**
     * ep_small_picture
     */
    private String ep_small_picture;

    /**
     * Width and height are strings, so any layout math must parse them first. For example, "800"
     * and "600" give an aspect ratio of 800/600 ≈ 1.33. A null or non-numeric value makes the
     * parse throw at the caller, and a height of "0" makes the ratio divide by zero.
     */
    private String photo_width;

    private String photo_height;

    /**
     * photo_key is separate from the URL fields; no URL is derived from it here.
     */
    private String photo_key;


    /***
     * small_picture
     */
    private String small_picture;

    public String getSmall_picture() {
        return small_picture;
    }

    public void setSmall_picture(String small_picture) {
        this.small_picture = small_picture;
    }

    public String getPhoto_width() {
        return photo_width;
    }

    public void setPhoto_width(String photo_width) {
        this.photo_width = photo_width;
    }

    public String getPhoto_height() {
        return photo_height;
    }

    public void setPhoto_height(String photo_height) {
        this.photo_height = photo_height;
    }

    public String getEp_small_picture() {
        return ep_small_picture;
    }

    public void setEp_small_picture(String ep_small_picture) {
        this.ep_small_picture = ep_small_picture;
    }

    public String getBig_picture() {
        return big_picture;
    }

    public void setBig_picture(String big_picture) {
        this.big_picture = big_picture;
    }

    public String getPhoto_key() {
        return photo_key;
    }

    public void setPhoto_key(String photo_key) {
        this.photo_key = photo_key;
    }
}
