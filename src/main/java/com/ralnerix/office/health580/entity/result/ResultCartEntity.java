/*
 * Holds one goods entry as text fields for id, title, picture, prices, lease type, quantity and
 * stock, plus a boolean tick mark. Numbers are kept as strings, so a total such as price "12.5"
 * times count "2" giving 25.0 needs both parsed first; nothing here does arithmetic or checks that
 * count stays within remaining_num.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A goods entry of the shopping cart or of an order. goods_type tells whether it is ticked in the cart.
 */
public class ResultCartEntity {
    private String goods_id;
    private String title;
    private String photo_url;
    private String price;
    /**
     * Sits beside price as its own string; which of the two applies is not decided in this class.
     */
    private String lease_price;
    private String lease_type;
    private String count;
    private String remaining_num;
    /**
     * A primitive boolean, so a new entry starts unticked (false) until setGoods_type(true) is
     * called.
     */
    private boolean goods_type;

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

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLease_price() {
        return lease_price;
    }

    public void setLease_price(String lease_price) {
        this.lease_price = lease_price;
    }

    public String getLease_type() {
        return lease_type;
    }

    public void setLease_type(String lease_type) {
        this.lease_type = lease_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRemaining_num() {
        return remaining_num;
    }

    public void setRemaining_num(String remaining_num) {
        this.remaining_num = remaining_num;
    }

    public boolean isGoods_type() {
        return goods_type;
    }

    public void setGoods_type(boolean goods_type) {
        this.goods_type = goods_type;
    }
}
