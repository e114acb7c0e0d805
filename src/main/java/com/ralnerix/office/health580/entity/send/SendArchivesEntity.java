/*
 * Mutable holder for the values sent when the archive page refreshes. Each field is a String or a
 * list, set one at a time through its setter and read back unchanged through its getter. Nothing
 * is validated or defaulted, so any field that is never set reads back as null.
 */
package com.ralnerix.office.health580.entity.send;

import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;

import java.util.List;

/**
 * 档案页面刷新数据发送
 */

public class SendArchivesEntity {
    private String data_key;//图文类型无此参数，传空 summary 视图摘要(文字，图片，视频) src 视图原图(仅图片) strength 视图强化(仅图片)
    /**
     * Held as a String, so values other than 0 and 1 are stored without any check.
     */
    private String type;//0有草稿数据，1已删除草稿
    private String opt_type;//操作类型0添加 1修改 2删除
    /**
     * 拍摄的实体类
     */
    private List<CaseFileImageEntity> file_array;
    /**
     * Kept as text; the class never parses it or checks its format.
     */
    private String date_timestamp;
    /**
     * 0完成拍摄，1重新拍摄
     */
    private String is_delete;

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

    public List<CaseFileImageEntity> getFile_array() {
        return file_array;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getFile_array.
     */
    public void setFile_array(List<CaseFileImageEntity> file_array) {
        this.file_array = file_array;
    }

    public String getDate_timestamp() {
        return date_timestamp;
    }

    public void setDate_timestamp(String date_timestamp) {
        this.date_timestamp = date_timestamp;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
