/*
 * Holds a category id, a page and a first-time value as text with plain getters and setters.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Asks for a page of goods of one category.
 */
public class SendMerchantEntity {
    private String classify_id;
    /**
     * Text, so zero, negative or non-numeric pages are stored without complaint.
     */
    private String page;
    private String first_time;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }
}
