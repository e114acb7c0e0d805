/*
 * Carries a profile change as twelve strings: update_info plus eleven profile values such as
 * nickname, sex, birthday and height. Nothing here ties update_info to the value that is actually
 * set, so keeping the named field and the filled value in step is the caller's job. Any field the
 * caller leaves alone stays null.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Changes the user's profile; update_info names the field changed.
 */
public class SendUpdateUserEntity {
    /**
     * update_info is plain text, and this class neither checks it against the field names below
     * nor clears the other fields when it changes.
     */
    private String update_info;
    private String nickname;
    private String avatar_url;
    private String sex;
    private String introduce;
    private String company;
    private String ownness;
    private String country;
    private String province;
    private String city;
    /**
     * birthday and height are text like the rest, so no date format or numeric range is checked
     * here; an empty or malformed value passes on unchanged.
     */
    private String birthday;
    private String height;

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOwnness() {
        return ownness;
    }

    public void setOwnness(String ownness) {
        this.ownness = ownness;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
