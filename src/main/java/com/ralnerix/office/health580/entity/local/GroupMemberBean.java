/*
 * Pairs a sort-letter string with a FriendData and a DBContactEntity for one member entry, each
 * set independently through its own setter.
 */
package com.ralnerix.office.health580.entity.local;

public class GroupMemberBean {


    /**
     * 拼音
     */
    private String sortLetters;
    /**
     * data and dbContactEntity are separate references. Nothing here requires either one to be
     * set, so readers must null-check whichever one they use.
     */
    private FriendData data;

    private DBContactEntity dbContactEntity;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public FriendData getData() {
        return data;
    }

    public void setData(FriendData data) {
        this.data = data;
    }

    public DBContactEntity getDbContactEntity() {
        return dbContactEntity;
    }

    public void setDbContactEntity(DBContactEntity dbContactEntity) {
        this.dbContactEntity = dbContactEntity;
    }
}
