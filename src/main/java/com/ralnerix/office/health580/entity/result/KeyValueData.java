package com.ralnerix.office.health580.entity.result;

import java.util.Map;

/**
 * A map of keys to values, the "data" object of its JSON.
 */
public class KeyValueData {
    private Map<String,String> data;

    public Map<String,String> getData() {
        return data;
    }

    public void setData(Map<String,String> data) {
        this.data = data;
    }
}
