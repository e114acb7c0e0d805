/*
 * Shared request holder for circle screens. Callers set only the fields a given request needs and
 * leave the rest null, so one class carries paging, comment, like, blacklist and profile
 * parameters. Every field is a String with a plain getter and setter, and nothing is checked or
 * derived. Some fields are declared after their accessors, which Java permits.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 圈子数据请求数据封装（为了统一方便，每次只需写需要用的参数传递）
 */

public class SendCircleData {

    /**
     * Only 0 and 1 are described for this field, and nothing here rejects other values.
     */
    private String type;//请求数据类型 0上拉加载，1下拉刷新
    private String message_id;
    /**
     * Search text is stored exactly as given; empty and null remain distinct values.
     */
    private String keyword;
    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    /**
     * Paired with page for paging, as in SendGoodsListEntity, where the same field is described as
     * the first fetch time.
     */
    private String first_time;
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * The page number is kept as text, so the caller formats it; there is no arithmetic or lower
     * bound here.
     */
    private String page;

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    /**
     * Like first_time and page, this field is declared after its own accessors.
     */
    private String circle_id;
    /**
     * 分享医生的记录id
     */
    private String record_id;
    /**
     * 圈子类型标识，标识是我发出的还是我收到的
     */
    private String data_key;
    /**
     * 删除评论的上级评论id
     */
    private String comment_id;
    /**
     * 标识我是否置顶的医生0不置顶，1置顶
     */
    private String is_top;
    /**
     * 医生圈点赞头像id
     */
    private String sec_id;
    /**
     * 图片标识 0是 1不是
     */
    private String photo;
    /**
     * 查看对象的id
     */
    private String other_uid;
    /**
     * 当前所在屏幕方向
     */
    private String direction;
    /**
     * 标记是否拉入黑名单
     */
    private String black_type;
    /**
     * 厂商id（codevalue）
     */
    private String classify_id;

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public String getBlack_type() {
        return black_type;
    }

    public void setBlack_type(String black_type) {
        this.black_type = black_type;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getSec_id() {
        return sec_id;
    }

    public void setSec_id(String sec_id) {
        this.sec_id = sec_id;
    }

    /**
     * For photo, 0 means yes, which is the reverse of is_top, where 1 means pinned; the two flags
     * run in opposite senses.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * Held as text; nothing here maps it to screen orientation values.
     */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }
}
