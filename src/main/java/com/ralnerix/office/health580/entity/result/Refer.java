/*
 * Describes referenced content for display: the shown text, its refer type and a photo URL, each
 * stored as a string with plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * Description 所属内容
 */

public class Refer {
    /**
     * 显示内容
     */
    private String content;
    /**
     * 所属内容类型
     */
    private String refer_type;
    /**
     * 照片链接
     */
    private String photo_url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * refer_type is not checked against any set of values; the getter returns whatever string was
     * set, or null if none was.
     */
    public String getRefer_type() {
        return refer_type;
    }

    public void setRefer_type(String refer_type) {
        this.refer_type = refer_type;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
