/*
 * Holds one cached reply entry: the owning user id, a record data key, a reply key and the reply
 * text, with plain accessors.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * 回复缓存
 */

public class DBReplyCacheEntity {


    private String u_id;//自己u_id
    private String record_data_key; //记录的datakey
    private String replyKey;//下面回复key
    private String replyTxt;//评论的内容
    /**
     * id is a primitive long, so an instance never given an id reads 0, and that cannot be told
     * apart from an explicit id of 0.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecord_data_key() {
        return record_data_key;
    }

    public void setRecord_data_key(String record_data_key) {
        this.record_data_key = record_data_key;
    }

    public String getReplyKey() {
        return replyKey;
    }

    public void setReplyKey(String replyKey) {
        this.replyKey = replyKey;
    }

    public String getReplyTxt() {
        return replyTxt;
    }

    public void setReplyTxt(String replyTxt) {
        this.replyTxt = replyTxt;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }
}
