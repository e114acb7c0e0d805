/*
 * Holds a photo key and two size values as text with plain getters and setters.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * A picture of a post: its upload key and size.
 */
public class SendPhotoArray {
    private String photo_key;
    /**
     * Width and height are Strings, so any aspect-ratio maths needs parsing first; for example,
     * 800 by 600 must become numbers before dividing to 1.33.
     */
    private String photo_width;
    private String photo_height;

    public String getPhoto_key() {
        return photo_key;
    }

    public void setPhoto_key(String photo_key) {
        this.photo_key = photo_key;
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
}
