/*
 * Plain holder of another user's profile fields, each with a getter and setter and no logic.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * Another user's home page data, cached (stored).
 */
public class DBOtherInfoData {
    private long id;
    private String u_id;
    private String nickname;
    private String avatar_url;
    /**
     * avatar_url and avatar_url_big are independent fields. Setting one leaves the other
     * unchanged, and either may be null.
     */
    private String avatar_url_big;
    private String sex;
    /**
     * province and city are separate, and nothing checks that they belong together.
     */
    private String province;
    private String city;
    private String introduce;
    /**
     * follow_count and follower_count are Strings and need parsing before counting. For example,
     * "9" + "1" gives "91", not 10.
     */
    private String follow_count;
    private String follower_count;
    /**
     * is_follow and is_black hold text, not booleans.
     */
    private String is_follow;
    private String is_black;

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

    public String getAvatar_url_big() {
        return avatar_url_big;
    }

    public void setAvatar_url_big(String avatar_url_big) {
        this.avatar_url_big = avatar_url_big;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }
}
