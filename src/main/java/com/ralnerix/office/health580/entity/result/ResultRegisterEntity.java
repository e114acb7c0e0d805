/*
 * Carries a user profile of fifteen text fields, each with a plain getter and setter. No value is
 * parsed, validated or derived, so a profile is only as complete as whatever filled it, and unset
 * fields read as null.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * The user's profile as returned by sign-up and sign-in.
 */
public class ResultRegisterEntity {
    /**
     * Snake case carries into getU_id and setU_id, so bean-style mapping names the property u_id.
     */
    private String u_id;
    /**
     * Text rather than a number, which keeps any leading zeros intact.
     */
    private String number;
    private String nickname;
    private String sex;
    private String introduce;
    private String country;
    private String province;
    private String city;
    /**
     * The profile returned here carries avatar_url_small while the sign-up request class sends
     * avatar_url, so copying one into the other needs an explicit step.
     */
    private String avatar_url_small;
    /**
     * remark and remark_phone are separate texts; nothing here keeps them in step.
     */
    private String remark;
    private String remark_phone;
    private String company;
    /**
     * Birthday, height and level are all text, so any date parsing, unit handling or numeric
     * comparison must happen in the code that reads them.
     */
    private String birthday;
    private String height;
    private String level;

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getAvatar_url_small() {
        return avatar_url_small;
    }

    public void setAvatar_url_small(String avatar_url_small) {
        this.avatar_url_small = avatar_url_small;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_phone() {
        return remark_phone;
    }

    public void setRemark_phone(String remark_phone) {
        this.remark_phone = remark_phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
