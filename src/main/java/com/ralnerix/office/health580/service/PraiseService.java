/*
 * Background service that sends a like or an unlike for one record to the record endpoint. The
 * record id comes from the record_id extra, and the boolean praise extra picks the operation. A
 * handler made for that request stops the service on success, resends on -3302 and calls
 * Utils.goLogin on 3 or 4.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.send.SendPriseEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

public class PraiseService extends Service
{
	private String op = "";

	private Context context;
	private SendPriseEntity entity;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		context = this;
		entity = new SendPriseEntity();
		if (intent == null)
		{
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		if(!intent.hasExtra("record_id"))
		{
			stopSelf();
		}
		entity.setRecord_id(intent.getStringExtra("record_id"));
		
		// A missing praise extra defaults to true, so the request is a LikeRecord; only an
		// explicit false sends DelLike.
		if (intent.getBooleanExtra("praise", true))
		{
			op = "LikeRecord";
		}
		else
		{
			op = "DelLike";
		}

		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", op, op, entity, handler(op, entity));
		return super.onStartCommand(intent, flags, startId);
	}

	private AsyncHttpResponseHandler handler(final String op, final SendPriseEntity entity)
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
			// The handler keeps its own op and entity, so this resend repeats the same like or
			// unlike even if a later start has replaced the fields.
			case -3302:
				NetOperacationUtils.httpPostObject(context,
						"http://203.0.113.10:9096/record/recordOpt", op, op, entity, this);
				break;
			// Codes 3 and 4 call Utils.goLogin but do not stop the service. Other codes outside
			// this switch also leave it running.
			case 3:
			case 4:
				Utils.goLogin(context);
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			stopSelf();

		}
	};
	}
}
