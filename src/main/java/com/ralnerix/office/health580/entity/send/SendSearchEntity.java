/*
 * Holds one search request as three strings: keyword, page and first_time. Each is null until set,
 * and page stays text, so nothing here parses it or checks its range.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Asks for a page of search results.
 */
public class SendSearchEntity {
    private String keyword;
    private String page;
    private String first_time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
