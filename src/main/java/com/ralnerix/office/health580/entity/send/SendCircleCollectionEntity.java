/*
 * Holds three String parameters for a collect request: the collected record's id, the collect type
 * and the topic id. Each is set and read through plain accessors with no checks, and any unset
 * field reads as null.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 圈子收藏邮戳参数
 */

public class SendCircleCollectionEntity {
    private String collect_id;//标识记录被收藏的id
    /**
     * 收藏类型
     */
    private String data_key;
    /**
     * 标识圈子文章id
     */
    private String topic_id;

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }
}
