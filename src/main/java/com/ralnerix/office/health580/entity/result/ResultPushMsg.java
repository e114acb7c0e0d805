/*
 * Holds unread counters for push messages: a like count, separate count and sum strings for
 * notifications and private messages, an overall unread_count, and a list of per-topic
 * Topic_unreadCount entries. Each counter is a string, so any arithmetic or comparison needs
 * parsing by the caller, and unset values are null. No method relates the fields to one another,
 * and nothing checks that the overall count matches the parts.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.List;

/**
 * 推送消息
 * */
public class ResultPushMsg {
    private String unread_like_count;
    private String unread_notification_count;
    private String unread_privatemsg_count;
    private String unread_notification_sum;
    private String unread_privatemsg_sum;
    private String unread_count;
    /**
     * Stored and returned by reference and null until set; an empty list and a null list mean
     * different things to a caller that checks for null.
     */
    private List<Topic_unreadCount> topic_unreadCount;

    public String getUnread_like_count() {
        return unread_like_count;
    }

    public void setUnread_like_count(String unread_like_count) {
        this.unread_like_count = unread_like_count;
    }

    public String getUnread_notification_count() {
        return unread_notification_count;
    }

    public void setUnread_notification_count(String unread_notification_count) {
        this.unread_notification_count = unread_notification_count;
    }

    public String getUnread_privatemsg_count() {
        return unread_privatemsg_count;
    }

    public void setUnread_privatemsg_count(String unread_privatemsg_count) {
        this.unread_privatemsg_count = unread_privatemsg_count;
    }

    public String getUnread_notification_sum() {
        return unread_notification_sum;
    }

    public void setUnread_notification_sum(String unread_notification_sum) {
        this.unread_notification_sum = unread_notification_sum;
    }

    public String getUnread_privatemsg_sum() {
        return unread_privatemsg_sum;
    }

    public void setUnread_privatemsg_sum(String unread_privatemsg_sum) {
        this.unread_privatemsg_sum = unread_privatemsg_sum;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public List<Topic_unreadCount> getTopic_unreadCount() {
        return topic_unreadCount;
    }

    public void setTopic_unreadCount(List<Topic_unreadCount> topic_unreadCount) {
        this.topic_unreadCount = topic_unreadCount;
    }

    /**
     * Pairs one topic_id with that topic's own unread_count string. As a non-static inner class,
     * each instance belongs to an enclosing ResultPushMsg and must be created from one.
     */
    public class Topic_unreadCount {

        private String topic_id;
        private String unread_count;

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }
    }
}
