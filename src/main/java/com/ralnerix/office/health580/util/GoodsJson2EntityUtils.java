/*
 * Converts server JSON responses into goods entities. The first method reads a "data_value" object
 * into a list-item entity. The second reads a "data" object into a detail entity, including its
 * photo, description and lease lists. Both methods are static and keep no state, so they can be
 * called in any order.
 */
package com.ralnerix.office.health580.util;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.entity.result.LeaseEntity;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultDeailsEntity;
import com.ralnerix.office.health580.entity.result.ResultGoodsListEntity;

import java.util.ArrayList;

public class GoodsJson2EntityUtils {
    /**
     * Copies four string fields from the "data_value" object one to one. A key that is absent
     * reaches its setter as null, because fastjson's getString yields null for a missing key.
     */
    public static ResultGoodsListEntity GoodsJson2Entit(JSONObject json) {

        JSONObject data_valueJ = json.getJSONObject("data_value");
        ResultGoodsListEntity mSbResult = new ResultGoodsListEntity();
        mSbResult.setTitle(data_valueJ.getString("title"));
        mSbResult.setGoods_id(data_valueJ.getString("goods_id"));
        mSbResult.setPrice(data_valueJ.getString("price"));
        mSbResult.setPhoto_url(data_valueJ.getString("photo_url"));
        return mSbResult;
    }

    public static ResultDeailsEntity GoodsDeailsJson2Entit(JSONObject json) {
        ResultDeailsEntity mSbResult = null;
        // Reads "data" as raw text first so its length can be checked before parsing it as an
        // object. For example, "{}" has length 2, is at most 9, and yields null.
        String str = json.getString("data");
        // 数据过短时视为无内容，返回 null
        if ("".equals(str) || str == null || str.length() <= 9) {

        } else {
            JSONObject data_valueJ = json.getJSONObject("data");
            mSbResult = new ResultDeailsEntity();
            mSbResult.setGoods_id(data_valueJ.getString("goods_id"));
            mSbResult.setPrice(data_valueJ.getString("price"));
            mSbResult.setTitle(data_valueJ.getString("title"));
            mSbResult.setSynopsis(data_valueJ.getString("synopsis"));
            mSbResult.setRemaining_num(data_valueJ.getString("remaining_num"));
            mSbResult.setPurchase_num(data_valueJ.getString("purchase_num"));
            mSbResult.setIs_lease(data_valueJ.getString("is_lease"));

            ArrayList<PhotoEntity> goods_array = new ArrayList<PhotoEntity>();
            // Each nested array is read back as JSON text and parsed into typed elements with
            // parseArray. The elements are then copied into a fresh ArrayList, which is what the
            // setter takes.
            goods_array.addAll(JSONObject.parseArray(data_valueJ.getString("goods_array"), PhotoEntity.class));
            mSbResult.setGoods_array(goods_array);

            ArrayList<PhotoEntity> describe_array = new ArrayList<PhotoEntity>();
            describe_array.addAll(JSONObject.parseArray(data_valueJ.getString("describe_array"), PhotoEntity.class));
            mSbResult.setDescribe_array(describe_array);

            ArrayList<LeaseEntity> lease_array = new ArrayList<LeaseEntity>();
            lease_array.addAll(JSONObject.parseArray(data_valueJ.getString("lease_array"), LeaseEntity.class));
            mSbResult.setLease_array(lease_array);
        }

        // Stays null unless the else branch built an entity.
        return mSbResult;
    }

}
