/*
 * Background service that logs in again with the account and password already saved in
 * preferences, posting them as a QueryLoginUser request to the account endpoint. On result code 0,
 * the handler stores the returned session and the user's profile fields in preferences. It then
 * sends a main-update broadcast, sets the crash reporter's user id and calls
 * SockeService.BindingUID and SockeSyncService.sysData, in that order, before stopping. Any other
 * code clears the saved u_id. A network failure only stops the service.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.result.ResultRegisterEntity;
import com.ralnerix.office.health580.entity.send.SendLoginEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import org.apache.http.Header;

public class LoginService extends Service
{


	private Context context;
	private SharedPreferences sharedPreferences;
	/**
	 * A single request entity is made once per service instance, and each start overwrites its
	 * account and password.
	 */
	private SendLoginEntity entity = new  SendLoginEntity();
	private String pass = "";
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		context = this;
		entity.setAccount(SharePerfenceUtils.getInstance(context).getDoing());
		// The password is also kept in a field so that the success handler can write back the same
		// value that was sent.
		pass = SharePerfenceUtils.getInstance(context).getPassword();
		entity.setPassword(pass);

		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/account/accountOpt", "QueryLoginUser", "QueryLoginUser"
				, entity, handlerLogin);
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	
	

	/**
	 * This handler is created once with the service and shared by every start, so it always reads
	 * the current context and pass fields.
	 */
	AsyncHttpResponseHandler handlerLogin = new AsyncHttpResponseHandler()
	{
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			String res = new String(responseBody);
			Utils.LogE(res);
			switch (Utils.getPostResCode(context, res))
			{
			// On code 0 the response is read as JSON: its data string is parsed into
			// ResultRegisterEntity, and its session string is saved first.
			case 0:
				JSONObject jo = JSONObject.parseObject(res);
				String data = jo.getString("data");
				String session = jo.getString("session");
				SharePerfenceUtils.getInstance(context).setSession(session);
				ResultRegisterEntity entity1 = JSONObject.parseObject(data,
						ResultRegisterEntity.class);
				SharePerfenceUtils.getInstance(context).setU_id(
						entity1.getU_id());
				SharePerfenceUtils.getInstance(context).setDoing(
						entity1.getNumber());
				SharePerfenceUtils.getInstance(context).setNickName(
						entity1.getNickname());
				SharePerfenceUtils.getInstance(context).setSex(entity1.getSex());
				SharePerfenceUtils.getInstance(context).setIntroduce(
						entity1.getIntroduce());
				SharePerfenceUtils.getInstance(context).setInfoCity(
						entity1.getCity());
				SharePerfenceUtils.getInstance(context).setCountry(
						entity1.getCountry());
				SharePerfenceUtils.getInstance(context).setInfoProvince(
						entity1.getProvince());
				SharePerfenceUtils.getInstance(context).setPhotoUrl(
						entity1.getAvatar_url_small());
				SharePerfenceUtils.getInstance(context).setRemark(entity1.getRemark());
				SharePerfenceUtils.getInstance(context).setPassword(pass);
				SharePerfenceUtils.getInstance(context).setCompany(entity1.getCompany());
				SharePerfenceUtils.getInstance(context).setBirthday(entity1.getBirthday());
				SharePerfenceUtils.getInstance(context).setUserHeight(entity1.getHeight());
				SharePerfenceUtils.getInstance(context).setLevel(entity1.getLevel());
				// The account type is always written as "0" on this path.
				SharePerfenceUtils.getInstance(context).setAccount_Type("0");
				// The remark phone is stored only when it parses to an array with at least one
				// element, and only the first element is kept; for example, ["a","b"] stores "a".
				// Otherwise the saved value is left unchanged.
				JSONArray array = JSON.parseArray(entity1.getRemark_phone());
				if(array != null && array.size() > 0)
				{
					SharePerfenceUtils.getInstance(context).setRemarkPhone(array.get(0).toString());
				}
				Utils.LogE("(entity1.getRemark_phone()="+SharePerfenceUtils.getInstance(context).getRemarkPhone());
				Intent intent1 = new Intent("health580_main_update");
				context.sendBroadcast(intent1);
				// The crash report user id is the u_id, two spaces, then the nickname passed
				// through StringUtils.decode64String.
				CrashReport.setUserId(entity1.getU_id()+"  "+StringUtils.decode64String(entity1.getNickname()));
				// These two calls come after all preference writes and the broadcast, and before
				// the service stops.
				SockeService.BindingUID();
				SockeSyncService.sysData();
				stopSelf();
				break;
			// Any code other than 0 clears the saved u_id to an empty string. The password and the
			// other profile fields stay as they are.
			default:
				SharePerfenceUtils.getInstance(context).setU_id("");
				stopSelf();
				break;
			}
		}

		// On a transport failure the service only stops and no saved value changes.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			stopSelf();
		}
	};
}
