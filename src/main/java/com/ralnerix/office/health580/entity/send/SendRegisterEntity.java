/*
 * Holds twenty text fields with a plain getter and setter each, covering profile, account and
 * paging values in one class. Nothing checks which fields belong together for a given request, so
 * any field left unset stays null. No value is parsed, trimmed or validated.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * The user's profile as sent by sign-up and profile changes; also asks for a user's records.
 */
public class SendRegisterEntity {
    private String u_id;
    /**
     * Free text; no set of actions is enforced here.
     */
    private String doing;
    private String mobile;
    /**
     * The password is a plain String returned as is; nothing here hashes it.
     */
    private String password;
    private String account;
    /**
     * Free text, set independently of account.
     */
    private String account_type;
    private String nickname;
    /**
     * Named avatar_url here while the profile result class uses avatar_url_small, so copying
     * between the two needs an explicit step.
     */
    private String avatar_url;
    private String sex;
    private String introduce;
    private String ownness;
    private String country;
    private String province;
    private String city;
    /**
     * birthday and height are text, so date parsing and unit handling fall to the reader.
     */
    private String birthday;
    private String height;
    /**
     * other_uid and u_id are separate fields; nothing here requires them to differ.
     */
    private String other_uid;
    private String record_id;
    /**
     * page and direction are text too, so no page range or direction value is checked; a page of 0
     * or -1 is stored as given.
     */
    private String page;
    private String direction;

    /**
     * Snake case carries into getU_id and setU_id, so bean-style mapping names the property u_id.
     */
    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getDoing() {
        return doing;
    }

    public void setDoing(String doing) {
        this.doing = doing;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
