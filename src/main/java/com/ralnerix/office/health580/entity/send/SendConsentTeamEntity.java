/*
 * Holds the ids and message used to accept a doctor into a team. Five String fields with plain
 * accessors carry the request id, two user ids, the team id and free content. Nothing is checked
 * or derived, so unset fields read back as null.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 同意医生加入我的团队
 */

public class SendConsentTeamEntity {
    /**
     * 请求id
     */
    private String fex_uid;
    /**
     * friend_uid and other_uid are both user ids; the class relates them in no way and checks
     * neither.
     */
    private String friend_uid;
    private String other_uid;
    /**
     * 团队id
     */
    private String team_id;
    /**
     * Free text, stored as given.
     */
    private String content;

    public String getFex_uid() {
        return fex_uid;
    }

    public void setFex_uid(String fex_uid) {
        this.fex_uid = fex_uid;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getFriend_uid() {
        return friend_uid;
    }

    public void setFriend_uid(String friend_uid) {
        this.friend_uid = friend_uid;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
