/*
 * A plain holder of the nine strings of one payment order, with no logic of its own. Every value,
 * the price included, stays text exactly as set, so this class does no rounding, format or range
 * check.
 */
package com.ralnerix.office.health580.pay.alipay;

/**
 * The order data an Alipay payment is signed from.
 */
public class AlipayEntity {
    private String partner;
    private String seller_id;
    /**
     * The key is stored unchecked. If it is passed to SignUtils.sign, a key that can't be decoded
     * only shows up there, as an empty signature "".
     */
    private String private_rsa_key;
    private String order_code;
    private String subject;
    private String body;
    /**
     * total_price is a String, so a value like "0.01" goes on exactly as written, and a malformed
     * one is not caught here.
     */
    private String total_price;
    private String notifyURL;
    private String itBPay;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getPrivate_rsa_key() {
        return private_rsa_key;
    }

    public void setPrivate_rsa_key(String private_rsa_key) {
        this.private_rsa_key = private_rsa_key;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getItBPay() {
        return itBPay;
    }

    public void setItBPay(String itBPay) {
        this.itBPay = itBPay;
    }
}
