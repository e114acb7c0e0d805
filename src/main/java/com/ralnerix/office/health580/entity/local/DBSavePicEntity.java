package com.ralnerix.office.health580.entity.local;

/**
 * A picture waiting to be saved by SavePicService (stored).
 */
public class DBSavePicEntity {
    private long id;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
