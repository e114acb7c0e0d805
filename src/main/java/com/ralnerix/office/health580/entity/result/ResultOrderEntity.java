/*
 * Groups an order's identifiers, price and payment field with one consignee object and a list of
 * goods objects. All of them are exposed through plain getters and setters that store and return
 * references unchanged.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.List;

/**
 * An order with its consignee and goods.
 */
public class ResultOrderEntity {
    private String order_id;
    private String order_code;
    /**
     * Money held as a String, so no rounding or currency arithmetic happens here.
     */
    private String total_price;
    private String is_pay;
    private ResultAddressEntity consignee_array;
    private List<ResultCartEntity> goods_array;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public ResultAddressEntity getConsignee_array() {
        return consignee_array;
    }

    public void setConsignee_array(ResultAddressEntity consignee_array) {
        this.consignee_array = consignee_array;
    }

    /**
     * Returns the list itself, which is null if never set; edits to it change this order's goods.
     */
    public List<ResultCartEntity> getGoods_array() {
        return goods_array;
    }

    public void setGoods_array(List<ResultCartEntity> goods_array) {
        this.goods_array = goods_array;
    }
}
