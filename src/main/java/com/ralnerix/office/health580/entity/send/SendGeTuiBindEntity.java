/*
 * Holds a single push client id for binding, set and read as an unchecked String.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 个推绑定
 */

public class SendGeTuiBindEntity {
    private String pushCID;//	个推CID

    public String getPushCID() {
        return pushCID;
    }

    public void setPushCID(String pushCID) {
        this.pushCID = pushCID;
    }
}
