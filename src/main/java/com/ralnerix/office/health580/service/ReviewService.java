/*
 * Background service that posts a comment parsed from the JSON data extra to the record endpoint.
 * The comment goes either as a top-level ReplyRecord on a record or as a ReplyRecordSec on an
 * existing comment. Both paths copy data_key and content into a new SendReviewEntity. Both also
 * use a handler that stops on the known result codes and resends on -3302.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.send.SendReviewEntity;
import com.ralnerix.office.health580.entity.send.SendReviewLowEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

/*
 * 封装数据，进行网络上报工作
 */
public class ReviewService extends Service
{

	private String op = "";

	private Context context;
	private SendReviewLowEntity entity;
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
		if (intent == null||!intent.hasExtra("data"))
		{
			stopSelf();
		}
		else
		{
			String data = intent.getStringExtra("data");
			entity = JSONObject.parseObject(data, SendReviewLowEntity.class);
			// An empty or null comment_data_key means the reply targets the record itself, so only
			// record_id is added.
			if(entity.getComment_data_key()==null||entity.getComment_data_key().length() == 0)
			{
				op= "ReplyRecord";
			
				re= new SendReviewEntity();
				re.setData_key(entity.getData_key());
				re.setContent(entity.getContent());
				re.setRecord_id(entity.getRecord_id());
				
				NetOperacationUtils.httpPostObject(context,
						"http://203.0.113.10:9096/record/recordOpt", op, op, re, handler(op, re));
			}
			else
			{
			op= "ReplyRecordSec";
			re= new SendReviewEntity();
			re.setData_key(entity.getData_key());
			re.setContent(entity.getContent());
			re.setVisible_type(entity.getVisible_type());
			// Exactly one target key is set: sec_data_key when it is non-empty, otherwise
			// comment_data_key. For example, comment_data_key "c1" with an empty sec_data_key
			// sends comment_data_key "c1".
			if(entity.getSec_data_key()!=null&&entity.getSec_data_key().length()>0)
			{
				re.setSec_data_key(entity.getSec_data_key());
			}
			else
			{
				re.setComment_data_key(entity.getComment_data_key());
			}

			NetOperacationUtils.httpPostObject(context,
					"http://203.0.113.10:9096/record/recordOpt", op, op, re, handler(op, re));
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}


	private AsyncHttpResponseHandler handler(final String op, final SendReviewEntity re)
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
			// The handler keeps its own op and request object, so the resend matches the branch
			// chosen for this start.
			case -3302:
				// 重发
				NetOperacationUtils.httpPostObject(context,
						"http://203.0.113.10:9096/record/recordOpt", op, op, re, this);
				break;

			// Codes outside this switch neither stop nor resend, so the service stays running.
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

}
