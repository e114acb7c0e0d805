/*
 * Holds one lease address record as nine mutable fields with a getter and setter each. No method
 * checks or changes a value, so whatever a caller or mapper stores is returned as is.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * The address and identity card of a lease; the last one is kept as the single stored row.
 */
public class ResultLeaseAddressEntity {
    /**
     * Primitive long, so an instance that is never set starts at 0 rather than null.
     */
    private long id;
    /**
     * Kept as text like every field except id. The underscore carries into getU_id and setU_id, so
     * bean-style mapping sees the property as u_id.
     */
    private String u_id;
    private String name;
    private String phone;
    private String card;
    private String province;
    private String city;
    private String district;
    private String address;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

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

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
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
}
