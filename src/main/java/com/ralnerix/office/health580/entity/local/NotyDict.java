/*
 * Carries a notification type string and two string lists, with plain accessors that store and
 * return the list references unchanged.
 */
package com.ralnerix.office.health580.entity.local;

import java.util.List;

public class NotyDict {

    private String noty_type;
    /**
     * relate_array and relate_array_name are stored separately. No code here checks that they have
     * equal length or matching order, so pairing them by index depends on whoever fills them.
     */
    private List<String> relate_array;
    private List<String> relate_array_name;

    public String getNoty_type() {
        return noty_type;
    }

    public void setNoty_type(String noty_type) {
        this.noty_type = noty_type;
    }

    public List<String> getRelate_array() {
        return relate_array;
    }

    public void setRelate_array(List<String> relate_array) {
        this.relate_array = relate_array;
    }

    public List<String> getRelate_array_name() {
        return relate_array_name;
    }

    public void setRelate_array_name(List<String> relate_array_name) {
        this.relate_array_name = relate_array_name;
    }
}
