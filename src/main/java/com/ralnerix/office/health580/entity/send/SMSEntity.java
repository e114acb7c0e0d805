/*
 * Holds five text fields, each with a plain getter and setter that store values unchanged; any
 * left unset stay null.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * A request about a verification code (send it, check it, or reset the password with it).
 */
public class SMSEntity {
    private String mobile;
    /**
     * Free text; no set of request kinds is enforced here.
     */
    private String type;
    private String identifyingCode;
    /**
     * The password is kept as a plain String field and returned as is; nothing here hashes or
     * clears it.
     */
    private String password;
    private String retrieve_session;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRetrieve_session() {
        return retrieve_session;
    }

    public void setRetrieve_session(String retrieve_session) {
        this.retrieve_session = retrieve_session;
    }
}
