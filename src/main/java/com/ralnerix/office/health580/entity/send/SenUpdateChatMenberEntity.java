/*
 * Bundles a team id, a group id, a list of member ids and an avatar value with plain getters and
 * setters.
 */
package com.ralnerix.office.health580.entity.send;

import java.util.List;

/**
 * Changes the members of a chat group.
 */
public class SenUpdateChatMenberEntity {
    private String team_id;
    private String group_id;
    private List<String> member_array;
    private String avatar_url;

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

    /**
     * Returns the stored list itself, so changes the caller makes alter this request. It is null
     * until set, and duplicates are not removed.
     */
    public List<String> getMember_array() {
        return member_array;
    }

    public void setMember_array(List<String> member_array) {
        this.member_array = member_array;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
