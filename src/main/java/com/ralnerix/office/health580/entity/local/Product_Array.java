/*
 * Carries three text fields of a shared goods item, each stored and returned exactly as given,
 * with no checks; a new instance holds null in all three until their setters run.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * The goods shared in a chat message.
 */
public class Product_Array {
    private String product_id;
    private String title;
    private String avatar_url;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
