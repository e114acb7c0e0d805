/*
 * Wraps a data_key string and a MsgDict value as a key/value pair with plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

import com.ralnerix.office.health580.entity.local.MsgDict;

public class MsgDictEntity {

    private String data_key;
    /**
     * data_value is held by reference, so the getter returns the same MsgDict object and changes
     * to that object show through this entity.
     */
    private MsgDict data_value;

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public MsgDict getData_value() {
        return data_value;
    }

    public void setData_value(MsgDict data_value) {
        this.data_value = data_value;
    }
}
