/*
 * Carries one order submission as plain mutable fields. The consignee's name, phone and address
 * are split into province, city, district and street text, alongside a parallel set of lease_
 * fields with an added idcard, an agreement link and the goods list. Every value is a String
 * except goods_array, and none is checked, trimmed or defaulted here, so each stays null until its
 * setter runs. Callers fill it through the setters and hand the whole object on; the getter and
 * setter names keep the underscores of the fields.
 */
package com.ralnerix.office.health580.entity.send;

import com.ralnerix.office.health580.entity.result.ResultCartEntity;

import java.util.List;

/**
 * Submits an order: consignee, lessee and goods.
 */
public class SendSubmitOrderEntity {
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * The lease_ fields mirror the consignee fields one to one, plus lease_idcard. Nothing copies
     * one set into the other, so a caller that wants both the same must set both.
     */
    private String lease_name;
    private String lease_phone;
    private String lease_idcard;
    private String lease_province;
    private String lease_city;
    private String lease_district;
    private String lease_address;
    private String hireAgreement_url;
    /**
     * goods_array holds ResultCartEntity items, the same type as cart results. The setter keeps
     * the caller's list object and the getter returns that same object, so later changes to that
     * list show in this order.
     */
    private List<ResultCartEntity> goods_array;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLease_name() {
        return lease_name;
    }

    public void setLease_name(String lease_name) {
        this.lease_name = lease_name;
    }

    public String getLease_phone() {
        return lease_phone;
    }

    public void setLease_phone(String lease_phone) {
        this.lease_phone = lease_phone;
    }

    public String getLease_idcard() {
        return lease_idcard;
    }

    public void setLease_idcard(String lease_idcard) {
        this.lease_idcard = lease_idcard;
    }

    public String getLease_province() {
        return lease_province;
    }

    public void setLease_province(String lease_province) {
        this.lease_province = lease_province;
    }

    public String getLease_city() {
        return lease_city;
    }

    public void setLease_city(String lease_city) {
        this.lease_city = lease_city;
    }

    public String getLease_district() {
        return lease_district;
    }

    public void setLease_district(String lease_district) {
        this.lease_district = lease_district;
    }

    public String getLease_address() {
        return lease_address;
    }

    public void setLease_address(String lease_address) {
        this.lease_address = lease_address;
    }

    public String getHireAgreement_url() {
        return hireAgreement_url;
    }

    public void setHireAgreement_url(String hireAgreement_url) {
        this.hireAgreement_url = hireAgreement_url;
    }

    public List<ResultCartEntity> getGoods_array() {
        return goods_array;
    }

    public void setGoods_array(List<ResultCartEntity> goods_array) {
        this.goods_array = goods_array;
    }
}
