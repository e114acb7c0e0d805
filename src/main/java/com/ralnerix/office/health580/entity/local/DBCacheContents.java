/*
 * Plain holder of three fields with matching getters and setters. The String fields start as null,
 * and nothing checks their values.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * The cached contents of a topic, per user (stored).
 */
public class DBCacheContents {
    private long id;
    private String u_id;
    private String topic_id;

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

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
