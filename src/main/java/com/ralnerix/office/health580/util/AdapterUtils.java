/*
 * Builds feed records, comments and second-level replies for the signed-in user from the profile
 * stored in SharePerfenceUtils, and opens OtherHomeActivity for a user id with varying extras.
 * Both transTrends overloads leave the server id empty, pass the content through
 * StringUtils.encode64String, and form a data key from the current time and the stored getDoing
 * value. getSecReply copies the ids, content and time of a ReplyData_value, such as one from the
 * second transTrends, into a Sec_reply.
 */
package com.ralnerix.office.health580.util;

import android.content.Context;
import android.content.Intent;

import com.ralnerix.office.health580.entity.result.Data_value;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;
import com.ralnerix.office.health580.entity.result.Sec_reply;
import com.ralnerix.office.health580.ui.bbs.OtherHomeActivity;

public class AdapterUtils {

	/**
	 * Wraps nativeEntity as a forwarded record: message type, visibility and photo array come from
	 * nativeEntity's data value, which must be non-null. Author fields come from the current
	 * user's stored profile, and the flags mark the record as forwarded, forwardable, deletable,
	 * unliked and with zero replies.
	 */
	public static ResultRecordEntity transTrends(ResultRecordEntity nativeEntity,
			String content, Context context) {
		ResultRecordEntity resultTrendsEntity = new ResultRecordEntity();
		Data_value data_value = new Data_value();
		data_value.setRecord_id("");
		data_value.setRecord_uid(SharePerfenceUtils.getInstance(context).getU_id());
		data_value.setNickname(SharePerfenceUtils.getInstance(context).getNickName());
		
		PhotoEntity entityP = new PhotoEntity();
		entityP.setBig_picture(SharePerfenceUtils.getInstance(context).getPhotoUrl());
		entityP.setSmall_picture(SharePerfenceUtils.getInstance(context).getPhotoUrl());
		data_value.setContent(StringUtils.encode64String(content));
		data_value.setMsg_type(nativeEntity.getData_value().getMsg_type());
		data_value.setVisible_type(nativeEntity.getData_value().getVisible_type());
		data_value.setCan_forward("1");
		data_value.setIs_like("0");
		data_value.setReply_count("0");
		data_value.setPhoto_array(nativeEntity.getData_value().getPhoto_array());
		data_value.setIs_forward("1");
		data_value.setCan_delete("1");
		data_value.setForward_record_entity(nativeEntity);
		// The key joins the current time in milliseconds with the stored getDoing value.
		resultTrendsEntity.setData_key(System.currentTimeMillis()+SharePerfenceUtils.getInstance(context).getDoing());
		resultTrendsEntity.setData_value(data_value);
		return resultTrendsEntity;
	}
	
	/**
	 * Builds a comment by the current user flagged local through setIsLocal(true); the stored user
	 * id fills both u_id and comment_uid.
	 */
	public static ReplyData_value transTrends(String content, Context context) {

		ReplyData_value data_value = new ReplyData_value();
		data_value.setComment_id("");
		data_value.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
		data_value.setComment_uid(SharePerfenceUtils.getInstance(context).getU_id());
		data_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
		data_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
		// Creation time is epoch milliseconds written as a string.
		data_value.setCreate_time(""+System.currentTimeMillis());
		data_value.setContent(StringUtils.encode64String(content));
		data_value.setCan_delete("1");
		data_value.setIsLocal(true);
		data_value.setCan_delete("0");
		data_value.setData_key(System.currentTimeMillis()+SharePerfenceUtils.getInstance(context).getDoing());
		return data_value;
	}
	
	/**
	 * The comment's id and data key become the sec id and sec data key, so an empty id from
	 * transTrends carries over. Uid and name come from the stored profile, while avatar, content
	 * and time come from data_value.
	 */
	public static Sec_reply getSecReply(ReplyData_value data_value, Context context){

		Sec_reply sec_reply = new Sec_reply();
		sec_reply.setSec_id(data_value.getComment_id());
		sec_reply.setSec_data_key(data_value.getData_key());
		sec_reply.setSec_uid(SharePerfenceUtils.getInstance(context).getU_id());
		sec_reply.setName(SharePerfenceUtils.getInstance(context).getNickName());
		sec_reply.setAvatar_url(data_value.getAvatar_url());
		sec_reply.setContent(data_value.getContent());
		sec_reply.setCreate_time(data_value.getCreate_time());
		sec_reply.setComment_type("1");
		sec_reply.setReply_uid(data_value.getReply_uid());
		sec_reply.setReply_name(data_value.getReply_name());
		sec_reply.setCan_delete("0");
		
		return sec_reply;
	}
	
	public static void shielding(Context context,String record_id){
		
	}
	
	public static void report(Context context,String record_id){
		
	}
	/**
	 * Passes only the user id, under the extra "id".
	 */
	public static void startUsreMain4Id(Context context,String id){
		Intent intent = new Intent(context,OtherHomeActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	public static void startUsreMain4Id(Context context,String id,String opone,String type){
		Intent intent = new Intent(context,OtherHomeActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		// opone is sent under the key "unknown_photo".
		intent.putExtra("unknown_photo", opone);
		context.startActivity(intent);
	}
	public static void startUsreMain4Id(Context context,String id,String type,String json,String team_id){
		Intent intent ;
		// A matching stored user id sends only "id"; any other id also sends type, json and
		// team_id. A null id throws NullPointerException here.
		if(id.equals(SharePerfenceUtils.getInstance(context).getU_id())){
			intent = new Intent(context,OtherHomeActivity.class);
			intent.putExtra("id",id);
		}else{
			intent = new Intent(context,OtherHomeActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			intent.putExtra("json", json);
			intent.putExtra("team_id", team_id);
		}
		context.startActivity(intent);
	}
}
