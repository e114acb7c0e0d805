/*
 * Plain holder of an upload record: String keys and paths plus three int counters, each with a
 * getter and setter.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * A case file whose pictures wait for upload (stored). upDoing 0 = pending; uploadNum of count pictures are up, their keys in photo_url.
 */
public class LocalCaseFileEntity {
    private long id;
    private String u_id;
    private String data_key;
    private String photoKey;
    private String localPhoto;
    /**
     * photo_url, photoKey and localPhoto are single Strings. Any joining or splitting of several
     * values happens outside this class.
     */
    private String photo_url;
    /**
     * The counters are plain ints that start at 0. Nothing here stops uploadNum from passing count
     * or going negative, so callers compare the two themselves.
     */
    private int uploadNum;
    /**
     * upDoing is an int with no checked range, so any value a caller sets is kept.
     */
    private int upDoing;
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getPhotoKey() {
        return photoKey;
    }

    public void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }

    public String getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(String localPhoto) {
        this.localPhoto = localPhoto;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public int getUpDoing() {
        return upDoing;
    }

    public void setUpDoing(int upDoing) {
        this.upDoing = upDoing;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
