/*
 * Request holder for one page of a goods list: a type id, a page number and a first-fetch time.
 * All three are Strings with plain accessors.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 商品列表请求参数
 */

public class SendGoodsListEntity {
    private String classify_id;//类型id
    private String page;//第几页
    private String first_time;//首次获取时间

    /**
     * first_time goes with page as in SendCircleData, but the class links them in no way.
     */
    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }
}
