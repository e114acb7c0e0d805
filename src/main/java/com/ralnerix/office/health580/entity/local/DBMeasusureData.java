/*
 * Plain holder of one measurement row; every field has a getter and setter, and nothing is
 * computed here.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * One body measurement (stored). The values are Strings, "0" where not measured; time is in seconds.
 */
public class DBMeasusureData {
    private long id;
    private String u_id;
    /**
     * time is a long while m_time is a String. They are separate fields, and setting one does not
     * update the other.
     */
    private long time;
    private String m_time;
    /**
     * is_delete is text too, and no allowed values are set here.
     */
    private String is_delete;
    /**
     * All body values are Strings, so averaging or ranking them needs parsing first. As text,
     * "9.5" sorts after "10.2", because '9' is greater than '1'.
     */
    private String height;
    private String weight;
    /**
     * bmi is stored, not derived. Nothing here computes it from height and weight, so the three
     * can disagree when set separately.
     */
    private String bmi;
    private String fat;
    private String muscle;
    private String water;
    private String bmr;
    private String bone;
    private String visceralfat;
    private String bodyage;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getM_time() {
        return m_time;
    }

    public void setM_time(String m_time) {
        this.m_time = m_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getBone() {
        return bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getVisceralfat() {
        return visceralfat;
    }

    public void setVisceralfat(String visceralfat) {
        this.visceralfat = visceralfat;
    }

    public String getBodyage() {
        return bodyage;
    }

    public void setBodyage(String bodyage) {
        this.bodyage = bodyage;
    }
}
