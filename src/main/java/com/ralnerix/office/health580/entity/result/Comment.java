package com.ralnerix.office.health580.entity.result;

/**
 * The comment a notification refers to.
 */
public class Comment {
    private String comment_id;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
