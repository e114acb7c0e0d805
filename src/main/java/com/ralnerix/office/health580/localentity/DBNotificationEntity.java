/*
 * Every field is read and written only through its getter and setter, with no checks. Consistency
 * between chat_type and the id fields therefore rests on the callers.
 */
package com.ralnerix.office.health580.localentity;

/**
 * The notification shown for one chat (private: other_id; team: team_id and group_id): its id, message count and text (stored).
 */
public class DBNotificationEntity {
    /**
     * id and time are longs, and notification_id and notification_num are ints, all 0 until set.
     * The unit of time is not fixed by this class.
     */
    private long id;
    private String chat_type;
    private String other_id;
    private String team_id;
    private String group_id;
    /**
     * notification_id is kept apart from id, so the two may differ for the same record.
     */
    private int notification_id;
    /**
     * notification_num is a plain int; this class neither increments it, resets it nor caps it, so
     * counting is left to the callers.
     */
    private int notification_num;
    private String notification_str;
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    public int getNotification_num() {
        return notification_num;
    }

    public void setNotification_num(int notification_num) {
        this.notification_num = notification_num;
    }

    public String getNotification_str() {
        return notification_str;
    }

    public void setNotification_str(String notification_str) {
        this.notification_str = notification_str;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
