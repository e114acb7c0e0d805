/*
 * Plain holder of a chat member's fields, with one getter and one setter per field and no logic or
 * validation.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * A member of a chat group, or a contact card (stored).
 */
public class DBChatMemberEntity {
    private long id;
    /**
     * Every String field starts as null until its setter runs, and getters return whatever was
     * last set.
     */
    private String u_id;
    /** the owner of the row (the signed-in user) */
    private String u_uid;
    private String group_id;
    private String name;
    /** the pinyin used to sort and group members */
    private String spell;
    /**
     * number, height, weight and weight_target are Strings, not numbers. Callers parse them, and
     * nothing here checks their format; for example, "60" + "5" concatenates to "605".
     */
    private String number;
    /**
     * owner_avatar_url and avatar_url are set and read independently, and setting one leaves the
     * other as it was.
     */
    private String owner_avatar_url;
    private String avatar_url;
    /**
     * state and is_delete are also text, and the class defines no allowed values for them.
     */
    private String state;
    private String is_delete;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOwner_avatar_url() {
        return owner_avatar_url;
    }

    public void setOwner_avatar_url(String owner_avatar_url) {
        this.owner_avatar_url = owner_avatar_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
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
