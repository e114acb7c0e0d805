/*
 * Holds an old and a new password as plain Strings with a getter and setter each; nothing here
 * compares them or checks either.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Changes the password.
 */
public class SendChangePassEntity {
    private String old_pwd;
    private String new_pwd;

    public String getOld_pwd() {
        return old_pwd;
    }

    public void setOld_pwd(String old_pwd) {
        this.old_pwd = old_pwd;
    }

    public String getNew_pwd() {
        return new_pwd;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }
}
