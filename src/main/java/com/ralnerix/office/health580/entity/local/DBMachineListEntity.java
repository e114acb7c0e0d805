/*
 * Holds a name and a photo string with plain getters and setters; both start as null.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * A measuring device of the device list.
 */
public class DBMachineListEntity {
    private String name;
    private String photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
