/*
 * Holds one goods item's text fields plus three lists: product pictures, describing pictures and
 * lease options. The lists are kept by reference and the getters return them as stored, so a
 * caller that edits a returned list edits this object too. Price, stock, purchase count and the
 * lease mark are strings and are never parsed here.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.ArrayList;

/**
 * The details of one goods: pictures, describing pictures and lease options.
 */
public class ResultDeailsEntity {
    private String goods_id;
    private String title;
    private String price;
    private String synopsis;
    private String remaining_num;
    private String purchase_num;
    /**
     * The lease mark is text and is not checked against lease_array; either can be set without the
     * other.
     */
    private String is_lease;
    /**
     * All three lists are null until set, so code that iterates them must guard against null as
     * well as against an empty list.
     */
    private ArrayList<PhotoEntity> goods_array;
    private ArrayList<PhotoEntity> describe_array;
    private ArrayList<LeaseEntity> lease_array;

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

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getRemaining_num() {
        return remaining_num;
    }

    public void setRemaining_num(String remaining_num) {
        this.remaining_num = remaining_num;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public void setPurchase_num(String purchase_num) {
        this.purchase_num = purchase_num;
    }

    public String getIs_lease() {
        return is_lease;
    }

    public void setIs_lease(String is_lease) {
        this.is_lease = is_lease;
    }

    public ArrayList<PhotoEntity> getGoods_array() {
        return goods_array;
    }

    public void setGoods_array(ArrayList<PhotoEntity> goods_array) {
        this.goods_array = goods_array;
    }

    public ArrayList<PhotoEntity> getDescribe_array() {
        return describe_array;
    }

    public void setDescribe_array(ArrayList<PhotoEntity> describe_array) {
        this.describe_array = describe_array;
    }

    public ArrayList<LeaseEntity> getLease_array() {
        return lease_array;
    }

    public void setLease_array(ArrayList<LeaseEntity> lease_array) {
        this.lease_array = lease_array;
    }
}
