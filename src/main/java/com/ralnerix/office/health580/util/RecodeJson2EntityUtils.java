/*
 * Turns fastjson objects from server replies into entity classes. getNotificationEntity copies
 * each notification field by key, then parses up to three nested dictionaries, handing the
 * forwarded-record one to getTrendsEntity. get1 builds a ResultRecordEntity by hand from a
 * data_key and a data_value object. Missing keys leave fields null, since fastjson getString
 * returns null for them.
 */
package com.ralnerix.office.health580.util;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.entity.result.Comment;
import com.ralnerix.office.health580.entity.result.Data_value;
import com.ralnerix.office.health580.entity.result.Like;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.Refer;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class RecodeJson2EntityUtils {

    /**
     * Copies each plain field by its JSON key as given; unread_flag feeds setIs_read rather than a
     * setter of the same name.
     */
    public static ResultNotifysEntity getNotificationEntity(JSONObject jobject) {
        String str = "";
        ResultNotifysEntity resultEntity = new ResultNotifysEntity();
        resultEntity.setType(jobject.getString("type"));
        resultEntity.setMessage_id(jobject.getString("message_id"));
        resultEntity.setCreate_time(jobject.getString("create_time"));
        resultEntity.setAuthor_id(jobject.getString("author_id"));
        resultEntity.setNickname(jobject.getString("nickname"));
        resultEntity.setContent(jobject.getString("content"));
        resultEntity.setPage(jobject.getString("page"));
        resultEntity.setIs_read(jobject.getString("unread_flag"));
        resultEntity.setUnread_count(jobject.getString("unread_count"));
        resultEntity.setObject_id(jobject.getString("object_id"));
        resultEntity.setComment_id(jobject.getString("comment_id"));
        resultEntity.setComment_sec_id(jobject.getString("comment_sec_id"));
        resultEntity.setTopic_title(jobject.getString("topic_title"));
        resultEntity.setTopic_id(jobject.getString("topic_id"));
        resultEntity.setOriginal_message_id((jobject.getString("original_message_id")));
        resultEntity.setPml_callback(jobject.getString("pml_callback"));
        resultEntity.setOther_uid((jobject.getString("other_uid")));
        str = jobject.getString("avatar_url");
        resultEntity.setAvatar_url(str);
        // 转发的话题字典解析
        if (jobject.containsKey("record_dict") && !jobject.getString("record_dict").startsWith("[")) {
            // Reached only when record_dict exists and its text does not start with "[". A JSON
            // array there, such as an empty [], is therefore skipped, and getJSONObject is never
            // asked to read a list.
            JSONObject dictJ = jobject.getJSONObject("record_dict");
            Data_value entity = getTrendsEntity(dictJ);
            resultEntity.setRecord_dict(entity);
        }
        // 邀请加入话题圈子字典解析
        if (jobject.containsKey("refer_dict") && !jobject.getString("refer_dict").startsWith("[")) {
            JSONObject dictJ = jobject.getJSONObject("refer_dict");
            // The dict is turned back into text and parsed again, so fastjson maps its keys onto
            // Refer by property name.
            Refer entity = JSONObject.parseObject(dictJ.toString(), Refer.class);
            resultEntity.setRefer_dict(entity);
        }
        // 各种回复消息 字典解析
        if (jobject.containsKey("comment_dict") && !jobject.getString("comment_dict").startsWith("[")) {
            JSONObject dictJ = jobject.getJSONObject("comment_dict");
            // Comment is filled the same way; keys with no matching property are ignored under
            // fastjson's default settings.
            Comment entity = JSONObject.parseObject(dictJ.toString(), Comment.class);
            resultEntity.setComment_dict(entity);
        }
        return resultEntity;
    }

    /**
     * Maps the whole dictionary passed in onto Data_value by matching key names, rather than its
     * data_value member.
     */
    public static Data_value getTrendsEntity(JSONObject dictJ) {
        JSONObject obj2 = dictJ.getJSONObject("data_value");
        Data_value entity = JSONObject.parseObject(dictJ.toString(), Data_value.class);
        return entity;

    }

    /**
     * Reads data_key from the outer object and the record fields from its data_value child, which
     * must be present. The record is wrapped so the caller gets key and value together.
     */
    private static ResultRecordEntity get1(JSONObject jobject) {
        JSONObject obj2 = jobject.getJSONObject("data_value");
        ResultRecordEntity data_list = new ResultRecordEntity();
        data_list.setData_key(jobject.getString("data_key"));
        Data_value data_array_1 = new Data_value();
        data_array_1.setRecord_id(obj2.getString("record_id"));
        data_array_1.setRecord_uid(obj2.getString("record_uid"));
        data_array_1.setNickname(obj2.getString("nickname"));
        data_array_1.setContent(obj2.getString("content"));
        data_array_1.setMsg_type(obj2.getString("msg_type"));
        data_array_1.setVisible_type(obj2.getString("visible_type"));
        data_array_1.setCan_forward(obj2.getString("can_forward"));
        List<Like> list = new ArrayList<Like>();
        list.addAll(JSONObject.parseArray(obj2.getString("like_array"), Like.class));
        data_array_1.setIs_like(obj2.getString("is_like"));
        data_array_1.setReply_count(obj2.getString("reply_count"));
        List<ReplyData_value> list1 = new ArrayList<ReplyData_value>();
        list1.addAll(JSONObject.parseArray(obj2.getString("reply_array"), ReplyData_value.class));
        ArrayList<PhotoEntity> listphoto = new ArrayList<>();
        // photo_array is parsed into PhotoEntity items, and that list is stored on the record.
        listphoto.addAll(JSONObject.parseArray(obj2.getString("photo_array"), PhotoEntity.class));
        data_array_1.setPhoto_array(listphoto);
        data_array_1.setIs_forward(obj2.getString("is_forward"));
        // forward_record is parsed by fastjson straight into its own ResultRecordEntity, not
        // through get1.
        data_array_1.setForward_record_entity(JSONObject.parseObject(obj2.getString("forward_record"), ResultRecordEntity.class));
        data_array_1.setCan_delete(obj2.getString("can_delete"));
        data_array_1.setCan_delete(obj2.getString("can_delete"));
        data_list.setData_value(data_array_1);
        return data_list;
    }

}
