/*
 * Holds every field that either kind of request may need, as a flat set of strings plus two
 * attachment lists. opt_type and msg_type are kept as text and read nowhere in this class, so
 * which fields matter for a given call is up to the code that fills and sends it. Neither list is
 * copied: the setters keep the caller's list, and the getters hand the same one back.
 */
package com.ralnerix.office.health580.entity.send;

import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;

import java.util.List;

/**
 * Publishes a post, or changes a case file.
 */
public class SendTrendsEntity {
    private String data_key;
    private String opt_type;
    /**
     * date_timestamp is a String, so whatever number it carries stays text, with no unit or range
     * check here.
     */
    private String date_timestamp;
    private String circle_id;
    private String msg_type;
    private String title;
    private String content;
    private String web_url;
    private String visible_type;
    /**
     * Post photos (SendPhotoArray) and case file images (CaseFileImageEntity, a local entity type)
     * travel in separate lists, and either one may stay null.
     */
    private List<SendPhotoArray> photo_array;
    private List<CaseFileImageEntity> file_array;

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getOpt_type() {
        return opt_type;
    }

    public void setOpt_type(String opt_type) {
        this.opt_type = opt_type;
    }

    public String getDate_timestamp() {
        return date_timestamp;
    }

    public void setDate_timestamp(String date_timestamp) {
        this.date_timestamp = date_timestamp;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getVisible_type() {
        return visible_type;
    }

    public void setVisible_type(String visible_type) {
        this.visible_type = visible_type;
    }

    public List<SendPhotoArray> getPhoto_array() {
        return photo_array;
    }

    public void setPhoto_array(List<SendPhotoArray> photo_array) {
        this.photo_array = photo_array;
    }

    public List<CaseFileImageEntity> getFile_array() {
        return file_array;
    }

    public void setFile_array(List<CaseFileImageEntity> file_array) {
        this.file_array = file_array;
    }
}
