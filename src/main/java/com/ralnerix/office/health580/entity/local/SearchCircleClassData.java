/*
 * Pairs a category id with its display name as two independent strings; nothing ties them
 * together, so callers must set both to keep an entry consistent.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * A circle category of the circle search.
 */
public class SearchCircleClassData {
    private String classify_id;
    private String classify_name;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }
}
