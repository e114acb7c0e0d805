package com.ralnerix.office.health580.entity.send;

/**
 * Asks for a page of the user's orders of one type.
 */
public class SendMyOrderEntity {
    private String type;
    private String page;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
