/*
 * Plain holder of eight fields with getters and setters and no validation.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * The user's case data (name, cancer type, city, symptoms, age, date of diagnosis), kept locally (stored).
 */
public class DBTempInfoData {
    private long id;
    private String u_id;
    private String name;
    private String carcinoma_of;
    private String city;
    private String symptoms_described;
    /**
     * age is a String, so empty or non-numeric text is stored as is.
     */
    private String age;
    /**
     * confirmed_time is text, and this class fixes no date format for it.
     */
    private String confirmed_time;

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

    public String getCarcinoma_of() {
        return carcinoma_of;
    }

    public void setCarcinoma_of(String carcinoma_of) {
        this.carcinoma_of = carcinoma_of;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSymptoms_described() {
        return symptoms_described;
    }

    public void setSymptoms_described(String symptoms_described) {
        this.symptoms_described = symptoms_described;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConfirmed_time() {
        return confirmed_time;
    }

    public void setConfirmed_time(String confirmed_time) {
        this.confirmed_time = confirmed_time;
    }
}
