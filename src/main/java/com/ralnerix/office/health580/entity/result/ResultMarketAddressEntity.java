/*
 * Carries a market address record of ten mutable fields, each reached through a plain getter and
 * setter. None of them validates or converts, so every value comes back exactly as it was set,
 * null included.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * The address of a lease with its identity card and lease start and time (stored).
 */
public class ResultMarketAddressEntity {
    /**
     * A primitive long that reads 0 until setId is called, unlike the String fields, which read
     * null.
     */
    private long id;
    private String name;
    private String phone;
    private String identification;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Held as text like start_date, so no date format or range is enforced here and parsing falls
     * to whoever reads it.
     */
    private String leaseTime;
    /**
     * Snake case while leaseTime is camel case; bean-style mapping takes the property names from
     * getLeaseTime and getStart_date exactly as spelled.
     */
    private String start_date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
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

    public String getLeaseTime() {
        return leaseTime;
    }

    public void setLeaseTime(String leaseTime) {
        this.leaseTime = leaseTime;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
