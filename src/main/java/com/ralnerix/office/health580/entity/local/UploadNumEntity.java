package com.ralnerix.office.health580.entity.local;

/**
 * How many times the upload of one post or case file (data_key) was tried (stored).
 */
public class UploadNumEntity {
    private long id;
    private String data_key;
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
