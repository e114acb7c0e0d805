/*
 * Background service that sends one delete-style request per start to the record endpoint, using
 * the op name and ids the caller puts in the intent under the keys declared at the bottom. Each
 * start builds a new SendDelectEntity and copies in only the extras that are present. It then
 * posts the entity with op as both operation arguments. A handler made for that start reads the
 * server's result code and either stops the service for that start id or, on -1, posts the same
 * request again.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.send.SendDelectEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

/**
 * 删除数据
 * 
 *         intent-KEY参考下方常量
 */
public class DeleteService extends Service

{
	private String op = "";

	private Context context;

	private String http = "";
	private SendDelectEntity entity;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		context = this;
		entity = new SendDelectEntity();
		// A null intent arrives when the system restarts the service, because the inherited
		// onStartCommand result asks for a sticky restart; there is nothing to send then.
		if (intent == null)
		{
			stopSelf();
		}
		else
		{
			if (intent.hasExtra(OP))
			{
				op = intent.getStringExtra(OP);
			}
			else
			{
				stopSelf();
			}

			http = "http://203.0.113.10:9096/record/recordOpt";
			

			if (intent.hasExtra(RECORD_ID_KEY))
			{
				entity.setRecord_id(intent.getStringExtra(RECORD_ID_KEY));
			}
			
			if(intent.hasExtra(RECORD_UID_KEY))
			{
				entity.setRecord_uid(intent.getStringExtra(RECORD_UID_KEY));
			}

			if (intent.hasExtra(COMMENT_ID_KEY))
			{
				entity.setComment_id(intent.getStringExtra(COMMENT_ID_KEY));
			}
			
			if (intent.hasExtra(COMMENT_UID_KEY))
			{
				entity.setComment_uid(intent.getStringExtra(COMMENT_UID_KEY));
			}

			if (intent.hasExtra(COMMENT_SECOND_ID_KEY))
			{
				entity.setComment_second_id(intent
						.getStringExtra(COMMENT_SECOND_ID_KEY));
			}
			
			if (intent.hasExtra(COMMENT_SECOND_UID_KEY))
			{
				entity.setComment_second_uid(intent
						.getStringExtra(COMMENT_SECOND_UID_KEY));
			}

			if (intent.hasExtra(DATA_KEY))
			{
				entity.setData_key(intent.getStringExtra(DATA_KEY));
			}

			if (intent.hasExtra(TOPIC_ID))
			{
				entity.setTopic_id(intent.getStringExtra(TOPIC_ID));
			}

			if (intent.hasExtra(SEC_ID))
			{
				entity.setSec_id(intent.getStringExtra(SEC_ID));
			}
			// Comment_id is set to an empty string when no cid extra came in, so it is never null
			// when posted; the other ids stay null when absent.
			if(entity.getComment_id() == null)
			{
				entity.setComment_id("");
			}

			// The handler keeps its own final copies of op, entity and startId, so a later start
			// that replaces these fields does not change what this request resends or which start
			// it stops.
			handler = createHandler(op, entity, startId);
			NetOperacationUtils.httpPostObject(context, http, op, op, entity,
					handler);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	AsyncHttpResponseHandler handler;

	private AsyncHttpResponseHandler createHandler(final String op,
			final SendDelectEntity entity, final int startId)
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
				stopSelf(startId);
				break;

			case -2:
				stopSelf(startId);
				break;

			case 3:
			case 4:
				stopSelf(startId);
				break;
			// On -1, the same op and entity are posted again through this same handler, so this
			// repeats until another code or a failure comes back.
			case -1:
				// 重发
				NetOperacationUtils.httpPostObject(context,
						"http://203.0.113.10:9096/record/recordOpt", op, op, entity, this);
				break;
			case -3301:
				stopSelf(startId);
				break;

			// Any other code neither resends nor stops, so the service keeps running.
			default:
				break;
			}
		}

		// stopSelf(startId) has no effect if a newer start has arrived since, so one finished
		// request does not end another that is still pending.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			stopSelf(startId);
		}
	};
	}

	/**
	 * These are the intent extra keys callers use; every key except op is optional.
	 */
	public static final String OP = "op";

	public static final String RECORD_UID_KEY = "ruid";
	public static final String RECORD_ID_KEY = "rid";
	public static final String COMMENT_ID_KEY = "cid";
	public static final String COMMENT_UID_KEY = "cuid";
	public static final String COMMENT_SECOND_ID_KEY = "csid";
	public static final String COMMENT_SECOND_UID_KEY = "csuid";
	public static final String DATA_KEY = "key";
	public static final String TOPIC_ID = "Topic_id";
	public static final String SEC_ID = "sec_id";
}
