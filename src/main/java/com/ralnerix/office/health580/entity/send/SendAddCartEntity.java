/*
 * Holds a goods id, a count and a lease type as text, each with a plain getter and setter.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Puts a goods into the shopping cart.
 */
public class SendAddCartEntity {
    private String goods_id;
    /**
     * The count is text, so no range is checked here; zero or negative values are stored
     * unchanged.
     */
    private String count;
    private String lease_type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLease_type() {
        return lease_type;
    }

    public void setLease_type(String lease_type) {
        this.lease_type = lease_type;
    }
}
