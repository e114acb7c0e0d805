/*
 * Background service that posts a reply to a record and then tells the detail screen about the new
 * comment. The caller passes the reply as JSON in the data extra and the record id in record_id;
 * the reply's data_key and content plus that record id go out as a ReplyRecord request. On result
 * code 0, realDisposeSuccess stores the comment id returned by the server in the parsed reply,
 * marks it local and broadcasts it before the service stops.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.send.SendReviewEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

/*
 * 封装数据，进行网络上报工作
 */
public class ReplyRecordService extends Service
{
	private ReplyData_value entity;
	private String op = "";

	private Context context;
	private String record_id;
	private SendReviewEntity re;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		context = this;
		// Both extras are required; if either is missing the service stops without sending
		// anything.
		if (intent == null || !intent.hasExtra("data"))
		{
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		if (intent == null || !intent.hasExtra("record_id"))
		{
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		String data = intent.getStringExtra("data");
		record_id = intent.getStringExtra("record_id");
		// The parsed reply object is handed to the handler, and realDisposeSuccess later changes
		// this same object.
		entity = JSONObject.parseObject(data, ReplyData_value.class);
		op = "ReplyRecord";

		re = new SendReviewEntity();
		re.setData_key(entity.getData_key());
		re.setContent(entity.getContent());
		re.setRecord_id(record_id);

		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", op, op, re, handler(op, re, entity));
		return super.onStartCommand(intent, flags, startId);
	}

	private AsyncHttpResponseHandler handler(final String op, final SendReviewEntity re,
			final ReplyData_value entity)
	{
	return new AsyncHttpResponseHandler()
	{

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			String res = new String(responseBody);
			Utils.LogE(res);
			switch (Utils.getPostResCode(context, res))
			{
			case 0:

				// The broadcast goes out before stopSelf, while the service is still running.
				realDisposeSuccess(res, entity);
				stopSelf();
				break;

			case -2:
				stopSelf();
				break;

			case 3:
			case 4:
				stopSelf();
				break;

			case -3301:
				stopSelf();
				break;
			// On -3302 the same op and request object are posted again through this handler, so
			// this repeats while the server keeps answering -3302.
			case -3302:
				// 重发
				NetOperacationUtils.httpPostObject(context,
						"http://203.0.113.10:9096/record/recordOpt", op, op, re, this);
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			Utils.LogE(statusCode + "   66");
			stopSelf();

		}
	};
	}

	/**
	 * Reads data.comment_id from the raw response, so the response must hold a data object. The
	 * value is set on the reply, which is flagged as local. Then an intent with the detail action,
	 * the itemAction value and the reply serialized back to JSON is broadcast under record_data.
	 */
	private void realDisposeSuccess(String res, ReplyData_value entity)
	{
		JSONObject jo = JSON.parseObject(res);
		JSONObject jo1 = jo.getJSONObject("data");
		String comment_id = jo1.getString("comment_id");
		jo1.getString("record_data_key");

		entity.setComment_id(comment_id);
		entity.setIsLocal(true);

		Intent intent = new Intent();
		intent.setAction("health580_action_detail_trends_frends");
		intent.putExtra("itemAction",
				"health580_action_local_detail_replace");
		intent.putExtra("record_data",
				JSON.toJSONString(entity));
		sendBroadcast(intent);
	}
}
