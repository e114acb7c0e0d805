/*
 * Pairs one chat message with the group it belongs to and holds both objects by reference; both
 * are null until set, and setting one never updates the other.
 */
package com.ralnerix.office.health580.entity.result;

import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;

/**
 * A chat message together with the chat group it belongs to.
 */
public class ResultChatPostEntity {
    private MsgDict msg_dict;
    private DBGroupListData list_dict;

    public MsgDict getMsg_dict() {
        return msg_dict;
    }

    public void setMsg_dict(MsgDict msg_dict) {
        this.msg_dict = msg_dict;
    }

    public DBGroupListData getList_dict() {
        return list_dict;
    }

    public void setList_dict(DBGroupListData list_dict) {
        this.list_dict = list_dict;
    }
}
