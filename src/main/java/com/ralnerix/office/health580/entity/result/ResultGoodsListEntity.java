/*
 * Holds one entry of a goods list as four strings (id, title, price and picture address), each
 * stored as given and null until set.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * One goods of a goods list.
 */
public class ResultGoodsListEntity {
    private String goods_id;
    private String title;
    /**
     * The price stays text, so sorting by it needs parsing first; compared as strings, "9" would
     * come after "10".
     */
    private String price;
    private String photo_url;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
