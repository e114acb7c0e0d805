/*
 * Holds eight fields that name a sync scope and the point to resume from, each with a plain getter
 * and setter; none is validated or derived.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Asks for the data changed since download_time, per user, type and group; a stored row keeps that sync point.
 */
public class SendDataTimeEntity {
    /**
     * Primitive long, 0 until set; the other seven fields are Strings that read null until set.
     */
    private long id;
    private String u_id;
    private String type;
    private String team_id;
    private String group_id;
    private String object_id;
    /**
     * Text, so comparing two sync points needs parsing; string order matches numeric order only
     * when the digits have a fixed width, since "9" sorts after "10".
     */
    private String download_time;
    /**
     * Opaque text, stored and returned unchanged.
     */
    private String sync_session;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getDownload_time() {
        return download_time;
    }

    public void setDownload_time(String download_time) {
        this.download_time = download_time;
    }

    public String getSync_session() {
        return sync_session;
    }

    public void setSync_session(String sync_session) {
        this.sync_session = sync_session;
    }
}
