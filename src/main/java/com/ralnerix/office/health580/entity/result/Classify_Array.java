/*
 * Holds one classification entry (id, new flag, content and name) as strings with plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

public class Classify_Array {

    private String classify_id;
    /**
     * is_new is a String rather than a boolean, so it starts null and any check must compare it
     * against the exact text the data source sends.
     */
    private String is_new;
    private String classify_content;
    private String classify_name;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getClassify_content() {
        return classify_content;
    }

    public void setClassify_content(String classify_content) {
        this.classify_content = classify_content;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }
}
