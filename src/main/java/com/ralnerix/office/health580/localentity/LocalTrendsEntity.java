/*
 * Holds one feed post together with local upload state in a flat mutable bean of Strings, ints and
 * one long. It has only the implicit constructor, so ints and the id start at 0 and Strings start
 * null. Coordinates, flags and ids are all kept as text, so any numeric or boolean meaning is
 * decided by the callers. Remote and local copies of media sit in separate fields
 * (photo_url/localPhoto, voide_url/localVoide, video_photo/localVoidePhoto), and nothing here
 * keeps them in step.
 */
package com.ralnerix.office.health580.localentity;

/**
 * 动态请求回来的信息存放的类型
 */
public class LocalTrendsEntity {
    private String anonymous_headphoto; //匿名头像
    private String anonymous_name;      //匿名名字

    /**
     * A single String, so any list of topics has to be encoded and decoded by the caller; no
     * splitting happens here.
     */
    private String topic_array;
    private String only_topic;// 0 可以转发   1 仅限活动中查看本条

    /**
     * Nothing in this class increments it, so each change comes through setUploadNum from the
     * caller.
     */
    private int uploadNum;//上传图片次数,上传完成按钮的判断
    /**
     * Stored as text, and anonymous_name and anonymous_headphoto are neither filled nor cleared
     * according to its value.
     */
    private String is_anonymous;
    private String video_photo;     //视频封面
    private String visible_type;
    private String msg_type;
    private String photo_url;
    private String content;
    private String location;
    /**
     * longitude and atitude are Strings, so they are never range-checked and must be parsed where
     * used; atitude keeps this spelling in getAtitude and setAtitude as well.
     */
    private String longitude;
    private String data_key;
    /**
     * A primitive long, so an entity that has never had setId called reports 0 rather than null.
     */
    private long id;
    private String atitude;
    private String voide_url;
    private String localVoide;
    private String localVoidePhoto;      //本地视频封面，用于缓存
    /**
     * The setters for upDoing and count accept any int, including negatives.
     */
    private int upDoing;                //点赞
    private int count;                  //转发
    private String city;                //城市
    private String country;             //国家
    private String province;            //省
    private String photoKey;
    private String localPhoto;
    private String topic_id;
    /**
     * uid and u_id are two independent fields with accessors of very similar names (getUid versus
     * getU_id), so mixing them up still compiles.
     */
    private String uid;                 //用户id
    private String u_id;                //发布者id
    private String circle_id;           //圈子id
    private String title;
    private String web_url;             //链接

    /**
     * Every accessor reads or writes its field directly, with no null, empty or range checks, and
     * the getters return the stored reference as is.
     */
    public String getTopic_array() {
        return topic_array;
    }

    public void setTopic_array(String topic_array) {
        this.topic_array = topic_array;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getOnly_topic() {
        return only_topic;
    }

    public void setOnly_topic(String only_topic) {
        this.only_topic = only_topic;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getAnonymous_name() {
        return anonymous_name;
    }

    public void setAnonymous_name(String anonymous_name) {
        this.anonymous_name = anonymous_name;
    }

    public String getAnonymous_headphoto() {
        return anonymous_headphoto;
    }

    public void setAnonymous_headphoto(String anonymous_headphoto) {
        this.anonymous_headphoto = anonymous_headphoto;
    }

    public String getLocalVoidePhoto() {
        return localVoidePhoto;
    }

    public void setLocalVoidePhoto(String localVoidePhoto) {
        this.localVoidePhoto = localVoidePhoto;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideo_photo() {
        return video_photo;
    }

    public void setVideo_photo(String video_photo) {
        this.video_photo = video_photo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public int getUpDoing() {
        return upDoing;
    }

    public void setUpDoing(int upDoing) {
        this.upDoing = upDoing;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public String getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(String localPhoto) {
        this.localPhoto = localPhoto;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisible_type() {
        return visible_type;
    }

    public void setVisible_type(String visible_type) {
        this.visible_type = visible_type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAtitude() {
        return atitude;
    }

    public void setAtitude(String atitude) {
        this.atitude = atitude;
    }

    public String getVoide_url() {
        return voide_url;
    }

    public void setVoide_url(String voide_url) {
        this.voide_url = voide_url;
    }

    public String getLocalVoide() {
        return localVoide;
    }

    public void setLocalVoide(String localVoide) {
        this.localVoide = localVoide;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getPhotoKey() {
        return photoKey;
    }

    public void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
