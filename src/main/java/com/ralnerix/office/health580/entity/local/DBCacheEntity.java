/*
 * Holds one cached row: a JSON text, an int type code, the owning u_id and at most one extra
 * scoping id, chosen by the constructor used. Each constructor except the empty one sets jsonStr,
 * typeCode and u_id, then at most one of dataType, circle_id, other_uid, record_id or classify_id.
 * Fields a constructor does not set stay 0 or null, and id stays 0 until setId is called.
 */
package com.ralnerix.office.health580.entity.local;

public class DBCacheEntity {
    private long id;
    private String u_id;
    private int typeCode;
    private String jsonStr;
    private int dataType;
    private String circle_id;
    private String other_uid;
    private String classify_id;
    private String record_id;



    public DBCacheEntity(String jsonStr, int typeCode, String u_id) {
        this.jsonStr = jsonStr;
        this.typeCode = typeCode;
        this.u_id=u_id;
    }

    public DBCacheEntity( String jsonStr, int typeCode, String u_id, int dataType) {
        this.jsonStr = jsonStr;
        this.typeCode = typeCode;
        this.u_id=u_id;
        this.dataType=dataType;
    }
    /**
     * Java picks the overload by argument types and count: (json, code, uid, "x") lands here and
     * fills circle_id, (json, code, uid, "x", 5) goes to the record_id overload, and (json, code,
     * uid, 5) goes to the dataType one.
     */
    public DBCacheEntity( String jsonStr, int typeCode, String u_id, String circle_id) {
        this.jsonStr = jsonStr;
        this.typeCode = typeCode;
        this.u_id=u_id;
        this.circle_id=circle_id;
    }
    /**
     * Five arguments ending in two Strings select this overload, which stores the last one as
     * other_uid.
     */
    public DBCacheEntity( String jsonStr, int typeCode, String u_id, String temp,String other_uid) {
        this.jsonStr = jsonStr;
        this.typeCode = typeCode;
        this.u_id=u_id;
        this.other_uid=other_uid;
    }
    public DBCacheEntity( String jsonStr, int typeCode, String u_id, String record_id,int type) {
        this.jsonStr = jsonStr;
        this.typeCode = typeCode;
        this.u_id=u_id;
        this.record_id=record_id;
    }
    /**
     * Six arguments pick this overload, and the fourth becomes classify_id.
     */
    public DBCacheEntity(String jsonStr, int typeCode, String u_id, String classify_id,String temp,String temp1) {
        this.jsonStr = jsonStr;
        this.typeCode = typeCode;
        this.u_id = u_id;
        this.classify_id = classify_id;
    }
    public DBCacheEntity(  ) {


    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }


    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }
}
