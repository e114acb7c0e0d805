/*
 * Plain holder of four fields with plain getters and setters.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * A row of a user's inventory list, by type and group (stored).
 */
public class DBInventoryListEntity {
    private long id;
    private String u_id;
    /**
     * type is a String, so two rows match on type only by exact text.
     */
    private String type;
    private String group_id;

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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
