/*
 * Holds one listed user as a numeric row id plus text fields for ids, name, picture, kind, state
 * and body figures. The body figures are strings, so any arithmetic on them needs parsing first;
 * no field is checked.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A user of a member, fans, follow or black list; friends are also looked up as stored rows of their owner u_uid.
 */
public class ResultInteractionEntity {
    /**
     * A primitive long, so it reads 0 on a new instance while every string field reads null.
     */
    private long id;
    /**
     * u_id and u_uid are set independently; nothing here stops both from holding the same value.
     */
    private String u_id;
    /** the owner of the row (the signed-in user) */
    private String u_uid;
    private String name;
    private String avatar_url;
    private String type;
    private String state;
    /**
     * For example, weight "70" and weight_target "65" give a difference of 5 only after
     * Double.parseDouble on each, and a null value fails at that call.
     */
    private String height;
    private String weight;
    private String weight_target;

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

    public String getU_uid() {
        return u_uid;
    }

    public void setU_uid(String u_uid) {
        this.u_uid = u_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight_target() {
        return weight_target;
    }

    public void setWeight_target(String weight_target) {
        this.weight_target = weight_target;
    }
}
