/*
 * Holds one like entry (an author id, l_id and a head photo URL) as strings with plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * 点赞相关
 */

public class Like {

    private String author_id;
    private String l_id;
    private String headphoto_url;


    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    /**
     * headphoto_url is returned exactly as set and is not validated; it reads null until set.
     */
    public String getHeadphoto_url() {
        return headphoto_url;
    }

    public void setHeadphoto_url(String headphoto_url) {
        this.headphoto_url = headphoto_url;
    }
}
