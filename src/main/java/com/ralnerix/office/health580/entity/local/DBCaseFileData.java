/*
 * Holds one cached case-file record behind plain getters and setters: the owner u_id, keys and a
 * timestamp as strings, a type, and a list of CaseFileImageEntity images.
 */
package com.ralnerix.office.health580.entity.local;

import java.util.List;

/*
* @Description: DB 档案数据缓存
*/
public class DBCaseFileData {
    private long id;
    private String u_id;
    private String is_loc;
    private String data_key;
    private String record_id;
    /**
     * Kept as a String; nothing here parses or checks it.
     */
    private String date_timestamp;
    /**
     * setFile_array stores the caller's list itself and getFile_array returns that same list, so
     * changes made through either reference are seen by both. It is null until set.
     */
    private List<CaseFileImageEntity> file_array;
    private String type;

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

    public String getIs_loc() {
        return is_loc;
    }

    public void setIs_loc(String is_loc) {
        this.is_loc = is_loc;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getDate_timestamp() {
        return date_timestamp;
    }

    public void setDate_timestamp(String date_timestamp) {
        this.date_timestamp = date_timestamp;
    }

    public List<CaseFileImageEntity> getFile_array() {
        return file_array;
    }

    public void setFile_array(List<CaseFileImageEntity> file_array) {
        this.file_array = file_array;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
