/*
 * Starts the app's background services through Context.startService, with one static method per
 * service. The picture-saving service is started only when a preference flag does not mark it as
 * running. Private chat sending goes through a static method on the socket service rather than a
 * new Intent.
 */
package com.ralnerix.office.health580.util;

import android.content.Context;
import android.content.Intent;

import com.ralnerix.office.health580.service.SavePicService;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.service.UploadTrendsService;

public class ServiceUtils {
	public static void startDownloadFriendService(Context context) {
	}

	public static void startDownloadContact() {

	}

	public static void startDownloadFriendApply() {

	}

	public static void startDownloadPrivateChatListService() {
	}

	public static void startSockeService(Context contet) {
		// 启动服务器接收
		Intent intent = new Intent(contet, SockeService.class);
		// Calling startService while the service already runs does not create a second instance;
		// it only delivers this Intent again.
		contet.startService(intent);

	}
	public static void startSyncSockeService(Context contet) {
		// 启动服务器接收
		Intent intent = new Intent(contet, SockeSyncService.class);
		contet.startService(intent);
		
	}

	public static void startSavePicService(Context context) {
		// 启动下载图片的服务
		String isRunning = SharePerfenceUtils.getInstance(context).getSavePicServiceRun();
		// The null check comes first so equals is never called on null. Null, "0" or empty start
		// the service, and any other value, such as "1", skips it.
		if(isRunning == null||isRunning.equals("0")||isRunning.length()==0){
			Intent intent = new Intent(context, SavePicService.class);
			context.startService(intent);
		}
		
	}

	public static void startTrendsService(Context context) {
		Intent intent = new Intent(context, UploadTrendsService.class);
		context.startService(intent);

	}

	public static void startSendPrivateMsgService(String data_key) {
		// Needs no Context, because it calls SockeService's static sendSendChatList directly with
		// data_key.
		SockeService.sendSendChatList(data_key);
	}
}
