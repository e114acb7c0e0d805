/*
 * Holds one cached reply: a reply key, the reply text, a record data key and a user id, plus a
 * long id. Only the implicit no-argument constructor exists, so id starts at 0, the strings start
 * null, and every value arrives through a setter.
 */
package com.ralnerix.office.health580.localentity;

/**
 * 回复缓存
 */
public class DBReplyCacheEntity {

    private long id;
    private String replyKey;//回复的data_key
    private String replyTxt;//回复的内容
    private String record_data_key;
    private String u_id;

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
