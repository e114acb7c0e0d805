/*
 * Holds the descriptive fields of one attached file as thirteen strings, among them its kind,
 * address, name, size, picture dimensions, preview and deletion mark. All of them, numbers and
 * flags included, are stored as text without parsing or checks, and each is null until its setter
 * runs.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * The file attached to a chat message.
 */
public class FileDict {
    private String file_id;
    private String file_key;
    private String file_type;
    private String file_url;
    private String file_name;
    private String file_remark;
    /**
     * Kept as text; a caller that compares or formats sizes must parse it first, e.g.
     * Long.parseLong("2048") gives 2048, and a null or non-numeric value fails at that call rather
     * than here.
     */
    private String file_size;
    /**
     * Width and height are separate strings; "800" and "600" give a 4:3 ratio only after both are
     * parsed, and either may be null while the other is set.
     */
    private String photo_width;
    private String photo_height;
    private String file_comefrom;
    private String file_avatar_url;
    private String file_preview;
    /**
     * The deletion mark is whatever string was set; the class never turns it into a boolean.
     */
    private String file_isdelete;

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_remark() {
        return file_remark;
    }

    public void setFile_remark(String file_remark) {
        this.file_remark = file_remark;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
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

    public String getFile_comefrom() {
        return file_comefrom;
    }

    public void setFile_comefrom(String file_comefrom) {
        this.file_comefrom = file_comefrom;
    }

    public String getFile_avatar_url() {
        return file_avatar_url;
    }

    public void setFile_avatar_url(String file_avatar_url) {
        this.file_avatar_url = file_avatar_url;
    }

    public String getFile_preview() {
        return file_preview;
    }

    public void setFile_preview(String file_preview) {
        this.file_preview = file_preview;
    }

    public String getFile_isdelete() {
        return file_isdelete;
    }

    public void setFile_isdelete(String file_isdelete) {
        this.file_isdelete = file_isdelete;
    }
}
