/*
 * Holds four text fields with plain getters and setters; values are stored and returned unchanged.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Creates a circle (channel).
 */
public class SendAppearCircleEntity {
    private String data_key;
    private String name;
    /**
     * Free text, with no enforced set of values.
     */
    private String type;
    /**
     * A String, so this class holds no image bytes, only text.
     */
    private String photo;

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
