/*
 * Holds one delivery address as a numeric row id plus text fields for the contact, the region
 * parts, the street and a deletion mark. Only id is a primitive, so it reads 0 on a new instance
 * while every string reads null; no field is validated.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A delivery address; the chosen one is kept as the single stored row.
 */
public class ResultAddressEntity {
    /**
     * A long row id kept apart from the text address_id; the two are set independently and nothing
     * keeps them in step.
     */
    private long id;
    private String address_id;
    private String name;
    private String phone;
    /**
     * Province, city and district are separate strings; joining them into one line, with address
     * last, is left to callers.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String is_delete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
