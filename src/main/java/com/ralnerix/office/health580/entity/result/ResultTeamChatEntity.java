/*
 * Wraps a single message object reference with a getter and setter; it is returned as stored and
 * is null until set.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A synced chat message.
 */
public class ResultTeamChatEntity {
    private MsgDictEntity msg_dict;

    public MsgDictEntity getMsg_dict() {
        return msg_dict;
    }

    public void setMsg_dict(MsgDictEntity msg_dict) {
        this.msg_dict = msg_dict;
    }
}
