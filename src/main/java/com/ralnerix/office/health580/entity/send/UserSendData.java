/*
 * Has no logic of its own. SockeSyncService.send fills it through NetOperacationUtils.setBaseData
 * and then copies its fields into a protobuf RequestRoot.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * The envelope of a socket message: operation, module and data, plus the base fields of the user
 * and the client that NetOperacationUtils.setBaseData fills.
 */
public class UserSendData {
    private String operation;
    private String module;
    /**
     * data is an Object, so any entity fits. SockeSyncService leaves it unset and passes its
     * entity through ProtobufUril instead.
     */
    private Object data;
    private String opcode;
    private String session;
    /**
     * u_id is text here, but SockeSyncService.send parses it with Integer.parseInt, so it must be
     * a decimal that fits an int: "1024" becomes 1024. When it is null or empty, send returns
     * before building anything.
     */
    private String u_id;
    private String app_id;
    /**
     * A null app_ver is turned into "" by SockeSyncService.send before it reaches the protobuf
     * builder.
     */
    private String app_ver;
    /**
     * client_type and lang are ints, so they read 0 until set, and that 0 is what gets sent if
     * setBaseData leaves them alone.
     */
    private int client_type;
    private int lang;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }
}
