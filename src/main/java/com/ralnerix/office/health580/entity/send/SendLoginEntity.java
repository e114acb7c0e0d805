/*
 * Holds six text fields for the request, each with a plain getter and setter that store values
 * unchanged.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Signs in.
 */
public class SendLoginEntity {
    private String account;
    /**
     * Free text set alongside account; nothing here ties the two together.
     */
    private String account_type;
    /**
     * The password is a plain String returned as is; nothing here hashes it.
     */
    private String password;
    /**
     * Coordinates are Strings, so no numeric range, such as latitude within -90 to 90, is checked
     * here.
     */
    private String longitude;
    private String latitude;
    private String app_type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
