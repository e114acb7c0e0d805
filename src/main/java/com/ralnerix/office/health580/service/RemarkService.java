/*
 * Background service that sends a friend operation, named by the op extra, to the friend endpoint.
 * It carries the friend's uid, remark text and phone list. On result code 0, it starts the friend
 * download service through ServiceUtils and then stops. A single handler field serves every start.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.send.SendHomepageOtherEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

public class RemarkService extends Service
{
	private String op = "";

	private Context context;
	private SendHomepageOtherEntity entity;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		context = this;
		entity = new SendHomepageOtherEntity();
		if(intent == null || !intent.hasExtra("id"))
		{
			stopSelf();
		}
		else
		{
			// The id extra is required; txt, list and op are read without checks, so each is null
			// when absent and is posted as is.
			entity.setFriend_uid(intent.getStringExtra("id"));
			entity.setRemark(intent.getStringExtra("txt"));
			entity.setPhone(intent.getStringArrayListExtra("list"));
			op = intent.getStringExtra("op");
			NetOperacationUtils.httpPostObject(context,
					"http://203.0.113.10:9096/friend/friendOpt", op, op, entity, handler);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler()
	{

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			String res = new String(responseBody);
			Utils.LogE(res);
			switch (Utils.getPostResCode(context, res))
			{
			// The friend download service is started before this service stops.
			case 0:
				ServiceUtils
				.startDownloadFriendService(context);
				stopSelf();
				break;
			case -2:
				stopSelf();
				break;
			// The resend reads the op and entity fields, so it uses the values from the most
			// recent start.
			case -3302:
				NetOperacationUtils.httpPostObject(context,
						"http://203.0.113.10:9096/friend/friendOpt", op, op, entity, handler);
				break;
				
			case 3:
			case 4:
				Utils.goLogin(context);
				break;
			default:
				break;
			}
		}

		// The error is logged before stopping; nothing is resent.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			Utils.LogE(String.valueOf(error));
			stopSelf();
		}
	};

}
