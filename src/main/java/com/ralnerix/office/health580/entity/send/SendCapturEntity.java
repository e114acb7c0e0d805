/*
 * Plain holder for seven String fields that describe what a scanned code points to. Each field has
 * a getter and setter pair that stores and returns the value as given, with no parsing or checks.
 * Fields that are never set read back as null.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 优惠券，套餐等，扫描二维码跳转H5，获取数据信息
 */

public class SendCapturEntity {
    /**
     * 医生id
     */
    private String c_id;
    /**
     * 厂家（药品）id
     */
    private String classify_id;
    /**
     * 优惠券标识
     */
    private String is_follow;
    /**
     * 套餐标识
     */
    private String is_top;
    /**
     * 厂家code
     */
    private String factory_code;
    /**
     * 商品类型
     */
    private String type_code;
    /**
     * Raw scanned text, kept beside the other fields; nothing here splits it into those fields, so
     * they are set separately.
     */
    private String qrcString;

    public String getQrcString() {
        return qrcString;
    }

    public void setQrcString(String qrcString) {
        this.qrcString = qrcString;
    }

    public String getFactory_code() {
        return factory_code;
    }

    public void setFactory_code(String factory_code) {
        this.factory_code = factory_code;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    /**
     * is_follow and is_top are flags held as strings, and no value range is enforced on them here.
     */
    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }
}
