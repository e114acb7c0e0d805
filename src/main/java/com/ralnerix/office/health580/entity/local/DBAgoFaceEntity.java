package com.ralnerix.office.health580.entity.local;

/**
 * A recently used emoji (stored; newest is the highest id).
 */
public class DBAgoFaceEntity {
    private long id;
    private String faceStr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFaceStr() {
        return faceStr;
    }

    public void setFaceStr(String faceStr) {
        this.faceStr = faceStr;
    }
}
