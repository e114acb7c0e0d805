/*
 * Holds one cached chat entry: a JSON string tied to a user id and a peer id, plus a long id. The
 * no-argument constructor leaves id at 0 and the strings null.
 */
package com.ralnerix.office.health580.localentity;

/**
 * 缓存采用的表
 */
public class DBChatCacheEntity {

    private long id;
    private String jsonStr;
    private String u_id;
    private String other_id;

    public DBChatCacheEntity() {
    }

    /**
     * Fills the three strings but not id, which stays 0 until setId is called.
     */
    public DBChatCacheEntity(String jsonStr, String u_id, String other_id) {
        this.jsonStr = jsonStr;
        this.u_id = u_id;
        this.other_id = other_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }
}
