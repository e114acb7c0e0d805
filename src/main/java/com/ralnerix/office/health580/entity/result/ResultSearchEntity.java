/*
 * Holds one user search hit as five text fields with plain getters and setters. Values are stored
 * and returned unchanged, null included.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A user found by a search.
 */
public class ResultSearchEntity {
    private String u_id;
    private String nickname;
    /**
     * Named headphoto_url where the notification and reply classes use avatar_url, so mapping
     * between them must rename the field.
     */
    private String headphoto_url;
    private String province;
    private String city;

    /**
     * Snake case in the accessor name gives bean-style mapping the property u_id.
     */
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

    public String getHeadphoto_url() {
        return headphoto_url;
    }

    public void setHeadphoto_url(String headphoto_url) {
        this.headphoto_url = headphoto_url;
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
}
