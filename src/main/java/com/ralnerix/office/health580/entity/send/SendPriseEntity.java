/*
 * Two-field holder for a like request: the liked record's id and a second id, both Strings that
 * are set and read without checks.
 */
package com.ralnerix.office.health580.entity.send;

public class SendPriseEntity {
    private String record_id;//被点赞记录id（评价id）
    private String record_uid;//被评论记录id

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getRecord_uid() {
        return record_uid;
    }

    public void setRecord_uid(String record_uid) {
        this.record_uid = record_uid;
    }
}
