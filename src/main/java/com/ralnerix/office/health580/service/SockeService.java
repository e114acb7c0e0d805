/*
 * Keeps one TCP connection to the chat server alive inside an Android service, writing
 * newline-terminated JSON requests and reading newline-terminated replies. InitSocketThread
 * connects, starts a ReadThread and sends the bind request. A main-thread heartbeat then writes
 * "@" and rebuilds the connection when no socket exists or the reader has seen no line for three
 * beats. ReadThread routes each reply by its operation to handlers that store messages and friend
 * applications in the local database, refresh conversation rows, send receipts and broadcast
 * intents to the UI. Socket, context and database sit in static fields, so the static senders work
 * only after onCreate.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.connect.IBackService;
import com.ralnerix.office.health580.entity.local.DBFriendApplyListEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.FileDict;
import com.ralnerix.office.health580.entity.result.ResultPushMsg;
import com.ralnerix.office.health580.entity.result.ResultTeamChatEntity;
import com.ralnerix.office.health580.entity.send.SendAppearCircleEntity;
import com.ralnerix.office.health580.entity.send.SendDataTimeEntity;
import com.ralnerix.office.health580.entity.send.UserSendData;
import com.ralnerix.office.health580.entity.send.chat.SendChatEntity;
import com.ralnerix.office.health580.entity.send.chat.SendClearTeamChatEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.HttpUrls;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.NotificationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * socket连接服务 用于收发数据
 *
 */

public class SockeService extends Service {
	/**
	 * Replaced on every connect; its release() closes its socket, which ends its blocking read.
	 */
	private ReadThread mReadThread;// 读取监听线程，用以读取来自服务器的数据
	/**
	 * Static so the static send methods can reach the current connection; null means there is no
	 * connection, and writers check both this field and get() before writing.
	 */
	private static WeakReference<Socket> mSocket;
	public final static String HOST = "203.0.113.10";// 服务器地址
	public final static int PORT = 15503;// 服务器端口号
	/**
	 * ReadThread frames replies with readLine, and sendData appends this to every request; callers
	 * of sendMsg must add it themselves, as the heartbeat does.
	 */
	public final static String STRING = "\n";
	/**
	 * Set in onCreate and used by the static methods for preferences, broadcasts and
	 * notifications, so they rely on the service having been created.
	 */
	private static Context context;
	/**
	 * Shared database handle, set in onCreate; setDb() fills it lazily if a static method needs it
	 * earlier.
	 */
	private static DbUtils db;
	/**
	 * Pending conversation row built by syncSendTeamChatList for a group with no stored row, read
	 * by handlerLogin when the QueryList reply arrives.
	 */
	private static DBGroupListData dbTeamGroupListDataHandler;
	/**
	 * Pending conversation row built by syncChatList, read by handlerChat when its QueryList reply
	 * arrives.
	 */
	private static DBGroupListData dbTeamChatListDataHandler;
	/**
	 * Time of the last write by sendMsg or sendData; the heartbeat skips a send while any write
	 * happened within the last HEART_BEAT_RATE.
	 */
	private static long sendTime = 0;
	/**
	 * Heartbeats sent since the reader last saw a non-empty line; a beat that finds it at 2 forces
	 * a reconnect.
	 */
	private int atInt = 0;
	/**
	 * Cleared only in onDestroy; stops the heartbeat chain and the reader loop.
	 */
	private boolean isStart = true;
	// 心跳包
	private Handler mHandler = new Handler();
	private static final long HEART_BEAT_RATE = 5 * 1000;//每隔5秒发送数据给服务器
	/**
	 * Runs every HEART_BEAT_RATE while isStart holds. Trace with no replies: the reader last set
	 * atInt to 0; beat one sends and leaves it at 1, beat two at 2, beat three finds 2, forces
	 * failure and reconnects. sendMsg returns false only when mSocket is null, so after a failed
	 * connect the next beat, 5 s later, starts another attempt.
	 */
	private Runnable heartBeatRunnable = new Runnable() {
		@Override
		public void run() {
			//需要线程不断的发送消息给服务器
			if (!isStart) {
				return;
			}
			// Skipped when another write went out in the last 5 s; the chain still reposts itself
			// below.
			if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
				boolean isSuccess = sendMsg("@" + STRING);
				if(atInt >= 2){
					isSuccess = false;
					atInt = 0;
				}
				atInt++;

				Utils.LogE("SockeService-initSocket-time=" + isSuccess);
				Utils.LogE("isStart_release=" + isStart);
				//如果失败，我们就需要重新连接
				if (!isSuccess) {
					// This chain stops here; initSocket posts a fresh one, so at most one
					// heartbeat chain is queued at a time.
					mHandler.removeCallbacks(heartBeatRunnable);
					if (mReadThread != null) {
						mReadThread.release();
					}
					releaseLastSocket(mSocket);
					// Connects off the main thread, since Android does not allow network I/O
					// there.
					new InitSocketThread().start();
					return;
				}
			}
			mHandler.postDelayed(this, HEART_BEAT_RATE);
		}
	};
	/**
	 * Binder interface for bound clients; sendMessage reports only whether a write was started,
	 * exactly as sendMsg does.
	 */
	private IBackService.Stub iBackService = new IBackService.Stub() {
		@Override
		public boolean sendMessage(String message) throws RemoteException {
			return sendMsg(message);
		}
	};

	/**
	 * Every bind receives the same stub instance.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return iBackService;
	}

	/**
	 * Periodic reconnect check driven by timerSocket() and stopped by cleanSendTimerTask(), which
	 * cancels it and sets it to null.
	 */
	Timer timerSocket = new Timer();
	/**
	 * db and context must be set before the connect thread starts, because BindingUID reads
	 * preferences through context right after connecting.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		db = App.getInstance().getDb();
		context = SockeService.this;
		new InitSocketThread().start();
	}

	/**
	 * isStart is cleared first so an already queued heartbeat returns at once and the reader loop
	 * stops; mSocket is nulled afterwards so static senders return false.
	 */
	@Override
	public void onDestroy() {
		isStart = false;
		mHandler.removeCallbacks(heartBeatRunnable);
		if (mReadThread != null) {
			mReadThread.release();
		}
		releaseLastSocket(mSocket);
		mSocket = null;
		cleanSendTimerTask();
		super.onDestroy();
	}

	/**
	 * 定时检查socket，未连接则重新连接
	 */
	private void timerSocket() {
		// Every 2 s after a 2 s delay: starts a connect while mSocket is null, and cancels the
		// whole timer as soon as a socket reference exists.
		timerSocket.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				Utils.LogE("SockeSyncService timerSocket");
				if (mSocket == null) {
					new InitSocketThread().start();
				} else {
					cleanSendTimerTask();
				}
			}

		}, 2000, 2000);
	}

	/**
	 * Checks for null, so a second call after the timer is gone does nothing.
	 */
	private void cleanSendTimerTask() {
		if (timerSocket != null) {
			timerSocket.cancel();
			timerSocket = null;
		}
	}

	/**
	 * Returns false only when no connection exists, otherwise true before the write happens. The
	 * write runs on a new thread, and a closed socket or an IOException there sends message 123 to
	 * handlerIsSuccess, which rebuilds the connection. The text is written as given, so callers
	 * add the newline.
	 */
	public boolean sendMsg(final String msg) {
		if (mSocket == null)
			return false;
		// Taken before the thread starts, so the write targets the socket current at call time
		// even if a reconnect replaces mSocket meanwhile.
		final Socket soc = mSocket.get();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mSocket == null) {
						handlerIsSuccess.sendEmptyMessage(123);
						return;
					}
					if (soc == null || soc.isClosed() || soc.getOutputStream() == null || soc.isOutputShutdown()) {
						handlerIsSuccess.sendEmptyMessage(123);
						return;
					}
					OutputStream os = soc.getOutputStream();
					// Encoded as UTF-8, as sendData does.
					os.write(msg.getBytes("utf-8"));
					os.flush();
					// Marks activity so the heartbeat holds off for another interval.
					sendTime = System.currentTimeMillis();
				} catch (IOException e) {
					e.printStackTrace();
					handlerIsSuccess.sendEmptyMessage(123);
				}
			}
		}).start();
		return true;
	}

	/**
	 * Created on the service's thread, so reconnects caused by failed writes run one after another
	 * on the main looper: it closes reader and socket, clears mSocket so senders fail fast, then
	 * connects anew. The message code is not inspected.
	 */
	private Handler handlerIsSuccess = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			mReadThread.release();
			releaseLastSocket(mSocket);
			mSocket = null;
			new InitSocketThread().start();
			return false;
		}
	});

	/**
	 * Reads replies line by line from one socket and dispatches them. It never reconnects on its
	 * own; after end of stream or an IOException the thread just ends, and the heartbeat counter
	 * brings the reconnect.
	 */
	class ReadThread extends Thread {

		private WeakReference<Socket> mWeakSocket;

		public ReadThread(Socket socket) {
			mWeakSocket = new WeakReference<Socket>(socket);
		}

		/**
		 * Closing the socket makes a blocked readLine throw, which ends run() through its
		 * IOException catch.
		 */
		public void release() {
			Utils.LogE("isStart_release=" + isStart);
			releaseLastSocket(mWeakSocket);
		}

		public void run() {
			super.run();
			// The local variable keeps the socket referenced for as long as the loop runs, though
			// the field holds it only weakly.
			Socket socket = mWeakSocket.get();
			if (null != socket) {
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// A cleared isStart ends the loop only after the current readLine returns.
					while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {
						final String connet = br.readLine();
						// null means the server closed the stream; the thread exits without
						// touching mSocket.
						if (connet == null) {
							return;
						} else {
							try {
								// A 300 ms pause follows every line, so lines are handled at
								// roughly three per second.
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Utils.LogE("isStart="+isStart );
							if (connet.length() > 0 && connet != null) {
								// Any non-empty line, a bare "@" included, counts as a sign the
								// link is alive and resets the heartbeat counter.
								atInt = 0;
								if (connet.equals("@")) {
									Utils.LogE(connet);
								} else {
									Utils.LogE("!@=" + connet);
									JSONObject object_test = null;
									// Only lines that start like a JSON object and contain
									// "result" are parsed; others are logged and dropped.
									if (connet.startsWith("{")) {
										if (connet.contains("result")) {
											object_test = JSON.parseObject(connet);
										}
									}
									if (object_test != null) {
										Utils.LogE("syncFriend=" + object_test);
										// && binds tighter than ||: result "0" is handled for
										// every operation, a negative result only for Chat-
										// operations. Example: result "-1" with Chat-2 reaches
										// syncSendTeamChatList, result "-1" with SyncInfo is
										// ignored.
										if (object_test.getString("result").equals("0") || object_test.getString("result").startsWith("-")
												&& String.valueOf(object_test.getString("operation")).startsWith("Chat-")) {
											String operation = object_test.getString("operation");
											if (operation == null) {
												continue;
											}
											// Replies to the client's own bind, unbind and receipt
											// requests need no handling.
											if (!operation.equals("BindUid-1") && !operation.equals("UnbindUid-1") && !operation.equals
													("ChatCB-1")) {
												if (operation.equals("Chat-1")) {
													//从服务器获取到聊天消息
													syncChatList(object_test);
												} else if (operation.equals("Chat-2")) {
													syncSendTeamChatList(object_test);
												}
												//同步命令
												else if(operation.equals("SyncInfo")){
													// Handled on its own thread after a 500 ms delay, so
													// the reader moves on to the next line at once.
													final JSONObject finalObject = object_test;
													new Thread(new Runnable() {
														@Override
														public void run() {
															try {
																Thread.sleep(500);
															} catch (InterruptedException e) {
																e.printStackTrace();
															}
															Syninfo(finalObject);
														}
													}).start();

												} else if (operation.equals("NewFriendNoty-1")) {
													syncFriendApply(object_test);
												} else if (operation.equals("ForceLogout-1")) {
													Utils.goLogin(context);
												}else if(operation.equals("PushUnread")){
													// type "0" counts as one unread notification, any
													// other type as one unread private message; the
													// counts travel as a JSON extra on the push
													// broadcast.
													JSONObject data = object_test.getJSONObject("data");
													String type = data.getString("type");
													ResultPushMsg pushMsg = new ResultPushMsg();
													if(type.equals("0")){
														pushMsg.setUnread_notification_sum("1");
														pushMsg.setUnread_notification_count("1");
													}else{
														pushMsg.setUnread_privatemsg_sum("1");
														pushMsg.setUnread_privatemsg_count("1");
													}
													Intent intent = new Intent("health580_push");
													intent.putExtra("type", "health580_push_msg");
													intent.putExtra("data", JSON.toJSONString(pushMsg));
													context.sendBroadcast(intent);
												}

											}
										} else if (object_test.getString("result").equals("3")) {
											// Result "3" sends the user to login whatever the
											// operation.
											Utils.goLogin(context);
										}
									}
								}
							}
						}

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs initSocket off the main thread; started from onCreate, the heartbeat, handlerIsSuccess
	 * and the reconnect timer.
	 */
	class InitSocketThread extends Thread {

		@Override
		public void run() {
			super.run();
			initSocket();
		}
	}

	/**
	 * On success it publishes the socket, starts its reader, sends the bind request and restarts
	 * the heartbeat. On failure mSocket becomes null and the heartbeat is still posted, so its
	 * sendMsg returns false 5 s later and triggers the next attempt; connects thus retry every
	 * HEART_BEAT_RATE. mHandler was created with the service, so the heartbeat runs on the main
	 * thread though posted from here.
	 */
	private void initSocket() {
		try {
			Socket so = new Socket(HttpUrls.socketHost(HOST), PORT);
			// Published before BindingUID because sendData refuses to write without it.
			mSocket = new WeakReference<Socket>(so);
			mReadThread = new ReadThread(so);
			mReadThread.start();
			BindingUID();
			// Removed first so a heartbeat still queued from an earlier connection does not run
			// alongside the new one.
			mHandler.removeCallbacks(heartBeatRunnable);
			mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			mSocket = null;
			mHandler.removeCallbacks(heartBeatRunnable);
			mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
		} catch (IOException e) {
			e.printStackTrace();
			mSocket = null;
			mHandler.removeCallbacks(heartBeatRunnable);
			mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
		}

	}

	/**
	 * The parameter shadows the field. Accepts a null reference, closes only a socket that is
	 * still open and ignores close errors.
	 */
	private void releaseLastSocket(WeakReference<Socket> mSocket) {
		try {
			if (null != mSocket) {
				Socket sk = mSocket.get();
				if (sk != null && !sk.isClosed()) {
					sk.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定Socket用户
	 */
	public static void BindingUID() {
		// Binding is skipped silently unless all five stored values (user id, session, app id, the
		// getDoing value and password) are non-empty. The request body is an empty
		// SendAppearCircleEntity; the other request fields come from sendData.
		String u_id = SharePerfenceUtils.getInstance(context).getU_id();
		String session = SharePerfenceUtils.getInstance(context).getSession();
		String app_id = SharePerfenceUtils.getInstance(context).getApp_id();
		String code = SharePerfenceUtils.getInstance(context).getDoing();
		String pass = SharePerfenceUtils.getInstance(context).getPassword();
		Utils.LogE("BindingUID_entity1.getU_id()=" + u_id);
		if ((u_id == null || u_id.length() <= 0) || (session == null || session.length() <= 0) || (app_id == null || app_id.length()
				<= 0) || (code == null || code.length() <= 0) || (pass == null || pass.length() <= 0)) {
			return;
		}
		SendAppearCircleEntity sendAppearCircleEntity = new SendAppearCircleEntity();
		sendData("GW_IM", "BindUid-1", "BindUid-1", sendAppearCircleEntity);
	}

	/**
	 * 解绑用户
	 */
	public static void BoundUID() {
		// Sends UnbindUid-1 with an empty body and no checks; the result of sendData is discarded,
		// so an absent connection goes unnoticed.
		SendAppearCircleEntity sendAppearCircleEntity = new SendAppearCircleEntity();
		sendData("GW_IM", "UnbindUid-1", "UnbindUid-1", sendAppearCircleEntity);
	}

	/**
	 * 同步好友申请
	 *
	 * @param whole
	 */
	private void syncFriendApply(JSONObject whole) {
		// Reads data.data_value as a DBFriendApplyListEntity, stamps it with the current user and
		// replaces any stored application from the same other_uid for that user, keeping one row
		// per sender. The broadcast goes out even when the database step throws.
		setContext();
		String data = whole.getString("data");
		setDb();
		setContext();
		if (data != null) {
			String data_value = JSONObject.parseObject(data).getString("data_value");
			if (data_value != null) {
				DBFriendApplyListEntity entity = JSON.parseObject(data_value, DBFriendApplyListEntity.class);
				if (entity != null) {
					String u_id = SharePerfenceUtils.getInstance(context).getU_id();
					try {
						if (db.tableIsExist(DBFriendApplyListEntity.class)) {
							db.createTableIfNotExist(DBFriendApplyListEntity.class);
						}
						entity.setU_id(u_id);
						// Delete then save works as an upsert keyed on other_uid and u_id.
						db.delete(DBFriendApplyListEntity.class,
								WhereBuilder.b("other_uid", "=", entity.getOther_uid()).and("u_id", "=", SharePerfenceUtils
										.getInstance(context).getU_id()));
						db.save(entity);
					} catch (DbException e) {
						e.printStackTrace();
					}
					Utils.LogE("data_value=" + data_value);
					Intent intent = new Intent();
					intent.setAction("health580_action_friend_apply");
					sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * Shared by all calls of sendSendChatList and reset at the start of each; the upload thread
	 * works on its own captured reference, finalFileDict.
	 */
	public static FileDict fileDict = null;


	/**
	 * Each array entry names a sync_type: "7" calls SockeSyncService.sendPrivate, "12" requests
	 * the member list for its group_id and "9" requests chat content for its group_id; other types
	 * are ignored. Called on the thread that ReadThread starts for SyncInfo.
	 */
	private static void Syninfo(JSONObject object){
		Utils.LogE("Syninfo=" + object);
		JSONArray array = object.getJSONArray("data");
		if(array == null || array.size() <= 0){
			return;
		}
		for(int i =0;i<array.size();i++){
			// Each entry is reparsed from its string form to get a JSONObject.
			JSONObject objectTemp = JSONObject.parseObject(array.get(i).toString());
			String sync_type = objectTemp.getString("sync_type");//同步操作类型
			if(sync_type.equals("7")){
				SockeSyncService.sendPrivate();
			}else if(sync_type.equals("12")){
				JSONObject objectTemp1 = JSONObject.parseObject(array.get(i).toString());
				if(objectTemp1.containsKey("group_id")){
					String group_id = objectTemp1.getString("group_id");
					SockeSyncService.sendChatMemberList(group_id);
				}
			}else if(sync_type.equals("9")){
				JSONObject objectTemp1 = JSONObject.parseObject(array.get(i).toString());
				if(objectTemp1.containsKey("group_id")){
					String group_id = objectTemp1.getString("group_id");
					SendDataTimeEntity sendDataTimeEntity = null;
					try {
						// Looks up the stored sync record for this user and group; when none
						// exists, a new one starting from download_time "0" is used.
						sendDataTimeEntity = db.findFirst(Selector.from(SendDataTimeEntity.class)
								.where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id())
								.and("type", "=", "chat_chat_data_sync")
								.and("group_id", "=", group_id));
					} catch (DbException e) {
						e.printStackTrace();
					}
					if (sendDataTimeEntity == null) {
						sendDataTimeEntity = new SendDataTimeEntity();
						sendDataTimeEntity.setDownload_time("0");
						sendDataTimeEntity.setTeam_id("");
						sendDataTimeEntity.setGroup_id(group_id);
						sendDataTimeEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
						sendDataTimeEntity.setType("chat_chat_data_sync");
					}
					// A fresh session id per request: user id, "_", then current milliseconds,
					// e.g. "u7_123456789".
					sendDataTimeEntity.setSync_session(SharePerfenceUtils.getInstance(context).getU_id() + "_" + System.currentTimeMillis());
					SockeSyncService.sendChatContentList(sendDataTimeEntity);
				}
			}
		}
	}

	//发送聊天内容
	public static void sendSendChatList(String data_key) {
		// Builds a SendChatEntity from the stored MsgDict with this data_key and sends it as
		// Chat-2 for chat types "2" and "5", Chat-1 otherwise. Content, file name and remark are
		// Base64-encoded, and empty fields go as "" rather than null. A type "1" file without
		// file_key is uploaded first and sent from the upload callback; if its local file is gone,
		// the message row is deleted. A send refused for lack of connection marks message_id "-1"
		// and broadcasts state "0".
		try {
			setDb();
			setContext();
			MsgDict localEntity = db.findFirst(Selector.from(MsgDict.class)
					.where("data_key", "like", data_key));
			if (localEntity != null) {
				SendChatEntity sendChatEntity = new SendChatEntity();
				sendChatEntity.setData_key(localEntity.getData_key());
				sendChatEntity.setOther_uid(localEntity.getOther_uid());
				sendChatEntity.setProduct_id(localEntity.getProduct_id());
				sendChatEntity.setContent(StringUtils.encode64String(localEntity.getContent()));
				sendChatEntity.setMsg_type(localEntity.getMsg_type());
				sendChatEntity.setChat_type(localEntity.getChat_type());
				sendChatEntity.setGroup_id(localEntity.getGroup_id());
				sendChatEntity.setTeam_id(localEntity.getTeam_id());
				sendChatEntity.setFrom_message_id(localEntity.getFrom_message_id());
				sendChatEntity.setFrom_content(localEntity.getFrom_content());
				fileDict = null;
				if (localEntity.getFile_dict_string() != null && localEntity.getFile_dict_string().length() > 0) {
					fileDict = JSON.parseObject(localEntity.getFile_dict_string(), FileDict.class);
				}
				if (fileDict != null) {
					localEntity.setFile_dict(fileDict);
				} else {
					// Without stored file data, a FileDict of empty strings is used so the copies
					// below send "" rather than null; file_key stays null, giving an empty
					// file_url.
					fileDict = new FileDict();
					fileDict.setFile_name("");
					fileDict.setFile_type("");
					fileDict.setFile_url("");
					fileDict.setFile_remark("");
					fileDict.setFile_size("");
					fileDict.setPhoto_width("");
					fileDict.setPhoto_height("");
				}
				sendChatEntity.setFile_type(fileDict.getFile_type());
				// The server receives the upload key, not the local path, as file_url.
				if (fileDict.getFile_key() == null) {
					sendChatEntity.setFile_url("");
				} else {
					sendChatEntity.setFile_url(fileDict.getFile_key());
				}
				sendChatEntity.setFile_name(StringUtils.encode64String(fileDict.getFile_name()));
				sendChatEntity.setFile_remark(StringUtils.encode64String(fileDict.getFile_remark()));
				sendChatEntity.setFile_size(fileDict.getFile_size());
				sendChatEntity.setFrom_content(fileDict.getFile_comefrom());
				sendChatEntity.setPhoto_height(fileDict.getPhoto_height());
				sendChatEntity.setPhoto_width(fileDict.getPhoto_width());

				// Member list, gdata_key, avatar, title and privacy flag are sent together;
				// without a member list all five go as empty values.
				if (localEntity.getMember_array_String() != null && localEntity.getMember_array_String().length() > 0) {
					sendChatEntity.setMember_array(JSON.parseArray(localEntity.getMember_array_String(), String.class));
					sendChatEntity.setGdata_key(localEntity.getGdata_key());
					sendChatEntity.setAvatar_url(localEntity.getAvatar_url());
					sendChatEntity.setTitle(localEntity.getTitle());
					sendChatEntity.setIs_private(localEntity.getIs_private());
				} else {
					List<String> temp = new ArrayList<String>();
					sendChatEntity.setMember_array(temp);
					sendChatEntity.setGdata_key("");
					sendChatEntity.setAvatar_url("");
					sendChatEntity.setTitle("");
					sendChatEntity.setIs_private("");
				}
				if (localEntity.getShare_dict_string() != null && localEntity.getShare_dict_string().length() > 0) {
					ChatShareData shareData = JSON.parseObject(localEntity.getShare_dict_string(), ChatShareData.class);
					if (shareData != null) {
						sendChatEntity.setShare_avatar_url(shareData.getShare_avatar_url());
						sendChatEntity.setShare_content(shareData.getShare_content());
						sendChatEntity.setShare_object_id(shareData.getShare_object_id());
						sendChatEntity.setShare_title(shareData.getShare_title());
						sendChatEntity.setShare_type(shareData.getShare_type());
						sendChatEntity.setShare_url(shareData.getShare_url());
					}
				}
				// A null share_object_id, whether there was no share data or the share lacked one,
				// blanks all six share fields.
				if (sendChatEntity.getShare_object_id() == null) {
					sendChatEntity.setShare_avatar_url("");
					sendChatEntity.setShare_content("");
					sendChatEntity.setShare_object_id("");
					sendChatEntity.setShare_title("");
					sendChatEntity.setShare_type("");
					sendChatEntity.setShare_url("");
				}

				if (localEntity.getAt_array_String() != null && localEntity.getAt_array_String().length() > 0) {
					sendChatEntity.setAt_array(JSON.parseArray(localEntity.getAt_array_String(), String.class));
				} else {
					List<String> temp = new ArrayList<String>();
					sendChatEntity.setAt_array(temp);
				}
				// Send now when the file already has a key or its type is not "1". Example:
				// file_type "1", no key, existing local path → upload branch; file_type "" → sent
				// here.
				if ((fileDict.getFile_key() != null && fileDict.getFile_key().length() > 0) || fileDict == null || fileDict.getFile_type
						() == null || !fileDict.getFile_type().equals("1")) {
					if (sendChatEntity.getFile_type() == null) {
						sendChatEntity.setFile_type("");
						sendChatEntity.setFile_name("");
						sendChatEntity.setFile_remark("");
						sendChatEntity.setFile_url("");
						sendChatEntity.setFile_size("");
					}
					if (sendChatEntity.getPhoto_height() == null) {
						sendChatEntity.setPhoto_height("");
						sendChatEntity.setPhoto_width("");
					}
					boolean sendState = true;
					if (sendChatEntity.getChat_type().equals("2") || sendChatEntity.getChat_type().equals("5")) {
						sendState = sendData("GW_IM", "Chat-2", "Chat-2", sendChatEntity);
					} else {
						sendState = sendData("GW_IM", "Chat-1", "Chat-1", sendChatEntity);
					}
					// sendData reports false only when no socket exists, so only that case marks
					// the message failed here; a later write error is just logged.
					if (!sendState) {
						localEntity.setMessage_id("-1");
						try {
							db.update(localEntity, WhereBuilder.b("data_key", "=", localEntity.getData_key()), "message_id");
						} catch (DbException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent();
						if (localEntity.getChat_type().equals("4")) {
							intent.setAction("health580_action_linkman_data_chat");
						} else {
							intent.setAction("health580_action_linkman_data_chat");
						}
						intent.putExtra("data", JSON.toJSONString(localEntity));
						intent.putExtra("state", "0");
						context.sendBroadcast(intent);
					}
				} else if (FileOperationUtil.isFileExist(fileDict.getFile_url())) {
					Utils.LogE("   sendChatEntity" + JSON.toJSONString(sendChatEntity));
					// 以文件路径加随机数通过MD5生成上传KEY
					final FileDict finalFileDict = fileDict;
					final SendChatEntity finalSendChatEntity = sendChatEntity;
					final MsgDict finalLocalEntity = localEntity;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Three random values in 0..254 combined as a*100+b*10+c, e.g. 3, 7
							// and 200 give 570, range 0 to 28194. Hashed with the path, it varies
							// the key between uploads of the same file.
							int random = (new Double(Math.random() * (255))).intValue() * 100 + (new Double(Math.random() * (255))).intValue() *
									10 + (new Double(Math.random() * (255))).intValue();
							String qiniuKey = StringUtils.getMD5(finalFileDict.getFile_url() + random);
							// The upload starts on a fresh thread; the callback receives the key
							// used and continues the send.
							UploadManager uploadManager = new UploadManager();
							UpCompletionHandler completionHandler = new UpCompletionHandler() {
								@Override
								public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
									Utils.LogE(info.error + "");
									boolean sendState = true;
									// Only a successful upload leads to a send, with the uploaded
									// key as file_url.
									if (info.isOK()) {
										finalSendChatEntity.setFile_url(key);
										Utils.LogE("finalLocalEntity.getChat_type()=" + finalLocalEntity.getChat_type());
										if (finalLocalEntity.getChat_type().equals("2") || finalLocalEntity.getChat_type().equals("5")) {
											sendState = sendData("GW_IM", "Chat-2", "Chat-2", finalSendChatEntity);
										} else {
											sendState = sendData("GW_IM", "Chat-1", "Chat-1", finalSendChatEntity);
										}
									} else {
										sendState = false;
									}
									if (!sendState) {
										finalLocalEntity.setMessage_id("-1");
										try {
											db.update(finalLocalEntity, WhereBuilder.b("data_key", "=", finalLocalEntity.getData_key()),
													"message_id");
										} catch (DbException e) {
											e.printStackTrace();
										}
										Intent intent = new Intent();
										intent.setAction("health580_action_linkman_data_chat");
										intent.putExtra("data", JSON.toJSONString(finalLocalEntity));
										intent.putExtra("state", "0");
										context.sendBroadcast(intent);
									}
								}
							};
							// Uploads the bytes from ImageUtils.image2Byte under the MD5 key plus
							// ".jpg", using the stored upload token.
							uploadManager.put(ImageUtils.image2Byte(finalFileDict.getFile_url()), qiniuKey + ".jpg", SharePerfenceUtils
									.getInstance(context).getHeadphoto_uploadtoken(), completionHandler, null);
						}
					}).start();
				} else {
					// A type "1" message with no key and no local file cannot be sent, so its row
					// is removed.
					try {
						db.delete(MsgDict.class, WhereBuilder.b("id", "=", localEntity.getId()));
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Broadcasts the given text on the result-code error action.
	 */
	private void error(String data) {
		setContext();
		Intent intent = new Intent("health580_action_result_code_error");
		intent.putExtra("data", data);
		sendBroadcast(intent);
	}

	/**
	 * 客户端请求 发送数据到服务器中
	 *
	 * @param module    模块
	 * @param operation 操作行为
	 * @param opcode
	 * @param data      数据内容
	 */

	public static boolean sendData(String module, String operation, String opcode, Object data) {
		// Returns false only when no socket is available at call time, otherwise true before
		// writing. UserSendData gets module, operation, the base fields
		// NetOperacationUtils.setBaseData adds for opcode, and data; its JSON plus a newline is
		// written on a new thread. A failed write is only logged and, unlike sendMsg, triggers no
		// reconnect; the heartbeat counter deals with a dead link.
		setContext();
		if (mSocket == null || mSocket.get() == null) {//如果socket实体为空
			return false;
		}
		final UserSendData userSendData = new UserSendData();
		userSendData.setOperation(operation);
		userSendData.setModule(module);
		NetOperacationUtils.setBaseData(context, userSendData, opcode);
		userSendData.setData(data);
		String json = JSON.toJSONString(userSendData);
		final String dataStr = json + STRING;
		Utils.LogE("sendData=" + dataStr);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mSocket != null) {
					Socket soc = mSocket.get();
					// The socket is read again inside the thread, so a reconnect between call and
					// write sends on the new socket.
					if (soc == null || soc.isClosed() || soc.isOutputShutdown()) {
						if (soc != null) {
							Utils.LogE("soc.isClosed()=" + soc.isClosed() + "   soc.isOutputShutdown()=" + soc.isOutputShutdown());
						}
					} else {
						try {
							OutputStream out = soc.getOutputStream();
							out.write(dataStr.getBytes("utf-8"));
							out.flush();
							// Resets the heartbeat's idle timer.
							sendTime = System.currentTimeMillis();
							Utils.LogE("sendTime=" + sendTime);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
		return true;
	}

	/**
	 * Lazy fallback for calls made before onCreate has set db.
	 */
	public static void setDb() {
		if (db == null) {
			db = App.getInstance().getDb();
		}
	}

	/**
	 * ChatCB-1 receipt naming the group, message and peer of a received message.
	 */
	public static boolean sendClearTeamChatGroupList(SendClearTeamChatEntity resultEntity) {
		return sendData("GW_IM", "ChatCB-1", "ChatCB-1", resultEntity);
	}

	/**
	 * 接收服务器传过来的离线消息
	 *
	 * @param resultEntity
	 */
	public static void syncChatList(JSONObject resultEntity) {
		// Handles a Chat-1 reply or push: decodes and stores the message, keeps the conversation
		// row's preview and unread count current, broadcasts to the UI, answers with a ChatCB-1
		// receipt and notifies for messages from others. Returns early when data holds no
		// msg_dict.data_value.
		JSONObject data = resultEntity.getJSONObject("data");
		String result = resultEntity.getString("result");
		String u_id = SharePerfenceUtils.getInstance(context).getU_id();
		String state = "0";
		MsgDict data_value = null;
		ResultTeamChatEntity resultTeamChatEntity = JSON.parseObject(data.toJSONString(), ResultTeamChatEntity.class);
		if (resultTeamChatEntity != null && resultTeamChatEntity.getMsg_dict() != null) {
			data_value = resultTeamChatEntity.getMsg_dict().getData_value();
		}
		if (data_value == null) {
			return;
		}
		if (result.equals("-1")) {
			data_value.setMessage_id("-1");
		}
		setDb();
		setContext();
		data_value.setData_key(data_value.getData_key());
		data_value.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
		// Nested dictionaries are copied into their *_string fields as JSON so they can be stored
		// as single columns.
		if (data_value.getNoty_dict() != null) {
			data_value.setNoty_dict_string(JSON.toJSONString(data_value.getNoty_dict()));
		}
		if (data_value.getFile_dict() != null) {
			data_value.setFile_dict_string(JSON.toJSONString(data_value.getFile_dict()));
		}
		if (data_value.getProduct_dict() != null) {
			data_value.setProduct_dict_string(JSON.toJSONString(data_value.getProduct_dict()));
		}
		if (data_value.getShare_dict() != null) {
			data_value.setShare_dict_string(JSON.toJSONString(data_value.getShare_dict()));
		}
		data_value.setU_uid(u_id);
		// These text fields arrive Base64-encoded and are stored decoded.
		data_value.setNickname(StringUtils.decode64String(data_value.getNickname()));
		data_value.setOther_name(StringUtils.decode64String(data_value.getOther_name()));
		data_value.setTitle(StringUtils.decode64String(data_value.getTitle()));
		data_value.setContent(StringUtils.decode64String(data_value.getContent()));
		MsgDict bootData = null;
		try {
			// The newest stored message of the same group for this user, fetched in descending
			// create_time order, decides whether a time stamp is shown above this one.
			bootData = db.findFirst(Selector.from(MsgDict.class).where("group_id", "=", data_value.getGroup_id())
					.and("u_uid", "=", u_id)
					.orderBy("create_time", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Same data_key means a redelivery, so its earlier flag stays. Otherwise a create_time gap
		// above 300 (5 * 60) shows the time: 1000 then 1400 gives 400 → "1", 1000 then 1200 gives
		// 200 → "0". A group with no stored message always shows it.
		if (bootData != null) {
			if (bootData.getData_key().equals(data_value.getData_key())) {
				data_value.setIs_showtime(bootData.getIs_showtime());
			} else {
				if (Long.parseLong(data_value.getCreate_time()) - Long.parseLong(bootData.getCreate_time()) > 5 * 60) {
					data_value.setIs_showtime("1");
				} else {
					data_value.setIs_showtime("0");
				}
			}
		} else {
			data_value.setIs_showtime("1");
		}
		MsgDict tempData = null;
		try {
			tempData = db.findFirst(Selector.from(MsgDict.class)
					.where("data_key", "=", data_value.getData_key()));//新的消息
		} catch (DbException e) {
			e.printStackTrace();
		}
		try {
			// Existing row: only the listed columns are updated, state "0"; new message: full
			// insert, state "1". The state extra tells receivers which happened.
			if (tempData != null) {
				state = "0";
				db.update(data_value, WhereBuilder.b("data_key", "=", data_value.getData_key())
						, "from_content", "from_message_id", "u_uid", "message_id", "from_content", "file_dict", "file_dict_string", "is_delete",
						"at_array_String", "group_id"
						, "file_dict", "file_type", "file_url", "noty_dict", "msg_type", "avatar_url", "nickname");
			} else {
				state = "1";
				db.save(data_value);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		String group_id = data_value.getGroup_id();
		DBGroupListData dbFriendListData = null;
		try {
			dbFriendListData = db.findFirst(Selector.from(DBGroupListData.class)
					.where("u_id", "=", u_id).and("group_id", "=", group_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (dbFriendListData != null) {
			dbFriendListData.setContent(Utils.getTeamGroupContent(data_value));
			dbFriendListData.setIs_delete(data_value.getIs_delete());
			dbFriendListData.setUpdate_time(data_value.getCreate_time());
			dbFriendListData.setMsg_uid(data_value.getU_id());
			String unread_count = dbFriendListData.getUnread_count();
			// Unread grows by one only for a message from someone else whose message_id differs
			// from message_list_id, e.g. "3" becomes "4". Own messages or an empty count reset it
			// to "0".
			if (unread_count != null && unread_count.length() > 0 && !data_value.getU_id().equals(u_id)) {
				if (!data_value.getMessage_id().equals(dbFriendListData.getMessage_list_id())) {  // 同步的未读数已含的消息不再加1
					dbFriendListData.setUnread_count((Integer.parseInt(unread_count) + 1) + "");
				}
			} else {
				dbFriendListData.setUnread_count("0");
			}
			dbFriendListData.setU_id(u_id);
			try {
				db.update(dbFriendListData, WhereBuilder.b("u_id", "=", u_id).and("group_id", "=", group_id), "msg_uid", "update_time", "msg_remark",
						"content", "u_id", "is_delete", "unread_count");
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			if (dbFriendListData == null) {
				dbFriendListData = new DBGroupListData();
			}
			// No row for this group yet: one is built locally, then the server is asked for the
			// full group through QueryList, and handlerChat merges the reply with this pending
			// row.
			dbFriendListData = Utils.getDBGroupListData(dbFriendListData, data_value, u_id);
			synchronized (SockeService.class) {
				dbTeamChatListDataHandler = dbFriendListData;
			}
			final DBGroupListData pendingChatData = dbFriendListData;
			NetOperacationUtils.httpPostObject(context, "http://im-api.example/group/groupOpt", "QueryList", "QueryList", dbFriendListData,
					new AsyncHttpResponseHandler(Looper.getMainLooper()) {
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						                      Throwable throwable) {
							handlerChat.onFailure(statusCode, headers, responseBody, throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							// Restores this request's pending row under the class lock before
							// handlerChat reads it, so a newer message that replaced the static
							// field meanwhile does not leak into this reply.
							synchronized (SockeService.class) {
								dbTeamChatListDataHandler = pendingChatData;
								handlerChat.onSuccess(statusCode, headers, responseBody);
							}
						}
					});
		}
		Intent intent1 = new Intent();
		intent1.setAction("health580_action_group_update");
		context.sendBroadcast(intent1);
		if (data_value.getU_uid() == null) {
			data_value.setU_uid(u_id);
		}
		// Receipt of type "1" naming team, group, message and peer.
		SendClearTeamChatEntity clearTeamChatEntity = new SendClearTeamChatEntity();
		clearTeamChatEntity.setTeam_id(data_value.getTeam_id());
		clearTeamChatEntity.setGroup_id(data_value.getGroup_id());
		clearTeamChatEntity.setMessage_id(data_value.getMessage_id());
		clearTeamChatEntity.setOther_uid(data_value.getOther_uid());
		clearTeamChatEntity.setType("1");
		sendClearTeamChatGroupList(clearTeamChatEntity);
		Intent intent = new Intent();
		intent.setAction("health580_action_linkman_data_chat");
		intent.putExtra("data", JSON.toJSONString(data_value));
		intent.putExtra("state", state);
		context.sendBroadcast(intent);
		// Notifications only for messages sent by other users.
		if (!data_value.getU_id().equals(u_id)) {
			NotificationUtils.sendNotification(context, data_value, "0");
		}
	}

	/**
	 * handler
	 */

	public static AsyncHttpResponseHandler handlerChat = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
		                      Throwable throwable) {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Decoded with the platform default charset.
			String re = new String(responseBody);
			Utils.LogE(re);
			int code = Utils.getPostResCode(context, re);
			switch (code) {
				case 0:
					JSONObject whole = JSONObject.parseObject(re);
					String data = whole.getJSONObject("data").toJSONString();
					DBGroupListData entity = JSON.parseObject(data, DBGroupListData.class);
					if (entity != null) {
						entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
					}
					entity.setContent(dbTeamChatListDataHandler.getContent());
					entity.setIs_delete(dbTeamChatListDataHandler.getIs_delete());
					entity.setUpdate_time(dbTeamChatListDataHandler.getUpdate_time());
					entity.setChat_type(dbTeamChatListDataHandler.getChat_type());
					entity.setMsg_uid(dbTeamChatListDataHandler.getU_id());
					entity.setOther_uid(dbTeamChatListDataHandler.getOther_uid());
					entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
					entity.setIs_top("0");
					entity.setIs_remove("0");
					entity.setIs_ignore("0");
					entity.setIs_ignore(dbTeamChatListDataHandler.getIs_ignore());
					entity.setMsg_type(dbTeamChatListDataHandler.getMsg_type());
					entity.setTitle(StringUtils.decode64String(entity.getTitle()));
					if (entity.getAdmin_uid() != null) {
						entity.setAdmin_uid_string(JSON.toJSONString(entity.getAdmin_uid()));
					}
					if (entity.getMember_avatar() != null) {
						entity.setMember_avatar_string(JSON.toJSONString(entity.getMember_avatar()));
					}
					try {
						// Delete then save replaces the row keyed by data_key.
						db.delete(DBGroupListData.class, WhereBuilder.b("data_key", "=", entity.getData_key()));
						db.save(entity);
					} catch (DbException e) {
						e.printStackTrace();
					}
					Intent intent1 = new Intent();
					intent1.setAction("health580_action_group_update");
					context.sendBroadcast(intent1);
					break;
			}
		}
	};
	/**
	 * Same merge as handlerChat, fed by dbTeamGroupListDataHandler from syncSendTeamChatList,
	 * except that is_top, is_remove and is_ignore keep the pending row's values.
	 */
	public static AsyncHttpResponseHandler handlerLogin = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
		                      Throwable throwable) {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String re = new String(responseBody);
			Utils.LogE(re);
			int code = Utils.getPostResCode(context, re);
			switch (code) {
				case 0:
					JSONObject whole = JSONObject.parseObject(re);
					String data = whole.getJSONObject("data").toJSONString();
					DBGroupListData entity = JSON.parseObject(data, DBGroupListData.class);
					if (entity != null) {
						entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
					}
					entity.setContent(dbTeamGroupListDataHandler.getContent());
					entity.setIs_delete(dbTeamGroupListDataHandler.getIs_delete());
					entity.setUpdate_time(dbTeamGroupListDataHandler.getUpdate_time());
					entity.setChat_type(dbTeamGroupListDataHandler.getChat_type());
					entity.setMsg_uid(dbTeamGroupListDataHandler.getU_id());
					entity.setOther_uid(dbTeamGroupListDataHandler.getOther_uid());
					entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
					entity.setIs_top(dbTeamGroupListDataHandler.getIs_top());
					entity.setIs_remove(dbTeamGroupListDataHandler.getIs_remove());
					entity.setIs_ignore(dbTeamGroupListDataHandler.getIs_ignore());
					entity.setMsg_type(dbTeamGroupListDataHandler.getMsg_type());
					entity.setTitle(StringUtils.decode64String(entity.getTitle()));
					if (entity.getAdmin_uid() != null) {
						entity.setAdmin_uid_string(JSON.toJSONString(entity.getAdmin_uid()));
					}
					if (entity.getMember_avatar() != null) {
						entity.setMember_avatar_string(JSON.toJSONString(entity.getMember_avatar()));
					}
					try {
						db.delete(DBGroupListData.class, WhereBuilder.b("data_key", "=", entity.getData_key()));
						db.save(entity);
					} catch (DbException e) {
						e.printStackTrace();
					}
					Intent intent1 = new Intent();
					intent1.setAction("health580_action_group_update");
					context.sendBroadcast(intent1);
					break;
			}
		}
	};

	private static void setContext() {
	}

	/**
	 * 接收服务器传过来的群聊消息，处理后回执给服务端
	 *
	 * @param resultEntity
	 */
	public static void syncSendTeamChatList(JSONObject resultEntity) {
		// Handles Chat-2 replies and pushes. Error results -1, -7 and -2 broadcast the failed
		// data_key with the code and message when request_params is present, then return.
		// Otherwise it decodes the message, sets is_at, updates or creates the conversation row,
		// stores the message, broadcasts it and sends a ChatCB-1 receipt.
		Utils.LogE("syncFriend   syncSendTeamChatList=" + resultEntity);
		setDb();
		setContext();
		JSONObject data = resultEntity.getJSONObject("data");
		String result = resultEntity.getString("result");
		String u_id = SharePerfenceUtils.getInstance(context).getU_id();
		MsgDict data_value = null;
		String state = "0";
		if(result.equals("-1") || result.equals("-7") || result.equals("-2")){
			if(resultEntity.containsKey("request_params")){
				JSONObject request_params = resultEntity.getJSONObject("request_params");
				String data_key = request_params.getString("data_key");//消息的唯一的Key
				String result_message = resultEntity.getString("result_message");
				Intent intent = new Intent();
				intent.setAction("health580_action_linkman_chat_error");
				intent.putExtra("data_key", data_key);
				intent.putExtra("type", result);
				intent.putExtra("result_message", result_message);
				context.sendBroadcast(intent);
			}
			return;
		}
		// Payloads of ten characters or fewer, such as "{}", hold no message and are dropped.
		if (data.toJSONString() == null || data.toJSONString().length() <= 10) {
			return;
		}
		ResultTeamChatEntity resultTeamChatEntity = JSON.parseObject(data.toJSONString(), ResultTeamChatEntity.class);
		if (resultTeamChatEntity != null && resultTeamChatEntity.getMsg_dict() != null) {
			data_value = resultTeamChatEntity.getMsg_dict().getData_value();
		}
		if (data_value == null) {
			return;
		}
		if (data_value != null) {
			// data_key is taken from msg_dict, not from data_value.
			data_value.setData_key(resultTeamChatEntity.getMsg_dict().getData_key());
			data_value.setU_uid(u_id);
			// File remark and source are decoded together with the name, and only when a file name
			// is present.
			if(data_value.getFile_dict() != null && data_value.getFile_dict().getFile_name() != null){
				data_value.getFile_dict().setFile_remark(StringUtils.decode64String(data_value.getFile_dict().getFile_remark()));
				data_value.getFile_dict().setFile_name(StringUtils.decode64String(data_value.getFile_dict().getFile_name()));
				data_value.getFile_dict().setFile_comefrom(StringUtils.decode64String(data_value.getFile_dict().getFile_comefrom()));
			}

			if(data_value.getFile_dict() != null){
				data_value.setFile_dict_string(JSON.toJSONString(data_value.getFile_dict()));
			}

			if(data_value.getAt_array() != null){
				data_value.setAt_array_String(JSON.toJSONString(data_value.getAt_array()));
			}

			if(data_value.getNoty_dict() != null){
				data_value.setNoty_dict_string(JSON.toJSONString(data_value.getNoty_dict()));
			}

			if(data_value.getShare_dict() != null){
				data_value.setShare_dict_string(JSON.toJSONString(data_value.getShare_dict()));
			}

			data_value.setTitle(StringUtils.decode64String(data_value.getTitle()));
			data_value.setContent(StringUtils.decode64String(data_value.getContent()));
			data_value.setOther_name(StringUtils.decode64String(data_value.getOther_name()));
			data_value.setNickname(StringUtils.decode64String(data_value.getNickname()));
			data_value.setFrom_content(StringUtils.decode64String(data_value.getFrom_content()));
			data_value.setFrom_nickname(StringUtils.decode64String(data_value.getFrom_nickname()));

			// is_at is "1" only when the current user id is in at_array.
			if(data_value.getAt_array() != null && data_value.getAt_array().contains(u_id)){
				data_value.setIs_at("1");
			}else{
				data_value.setIs_at("0");
			}

			if(data_value.getFile_dict() != null && data_value.getFile_dict().getFile_type() != null){
				data_value.setFile_type(data_value.getFile_dict().getFile_type());
			}

			data_value.setState("");
			if (result.equals("-1")) {
				data_value.setMessage_id("-1");
			}
			if(data_value.getU_id().equals(u_id)){//代表自己

			}else{
			}
			MsgDict bootData = null;
			try {
				// Unlike syncChatList, this lookup is not limited to the current user; the 300 gap
				// rule is the same.
				bootData = db.findFirst(Selector.from(MsgDict.class).where("group_id", "=", data_value.getGroup_id())
						.orderBy("create_time", true));
			} catch (DbException e) {
				e.printStackTrace();
			}
			if (bootData != null) {
				if (bootData.getData_key().equals(data_value.getData_key())) {
					data_value.setIs_showtime(bootData.getIs_showtime());
				} else {
					if (Long.parseLong(data_value.getCreate_time()) - Long.parseLong(bootData.getCreate_time()) > 5 * 60) {
						data_value.setIs_showtime("1");
					} else {
						data_value.setIs_showtime("0");
					}
				}
			} else {
				data_value.setIs_showtime("1");
			}

			String group_id = data_value.getGroup_id();
			DBGroupListData dbTeamGroupListData = null;
			try {
				dbTeamGroupListData = db.findFirst(Selector.from(DBGroupListData.class)
						.where("u_id", "=", u_id).and("group_id", "=", group_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
			//如果本地不为空
			if (dbTeamGroupListData != null) {
				dbTeamGroupListData.setContent(Utils.getTeamGroupContent(data_value));
				if(data_value.getNickname() != null){
					dbTeamGroupListData.setMsg_remark(data_value.getNickname());
				}
				// For chat_type "1" the conversation title follows the sender's nickname.
				if(dbTeamGroupListData.getChat_type().equals("1")){
					dbTeamGroupListData.setTitle(data_value.getNickname());
				}
				dbTeamGroupListData.setIs_delete(data_value.getIs_delete());
				dbTeamGroupListData.setUpdate_time(data_value.getCreate_time());
				dbTeamGroupListData.setMsg_uid(data_value.getU_id());
				dbTeamGroupListData.setIs_at(data_value.getIs_at());
				String unread_count = dbTeamGroupListData.getUnread_count();
				// Same unread rule as syncChatList, except that a message of msg_type "5" never
				// adds to the count and resets it to "0".
				if (unread_count != null && unread_count.length() > 0 && !data_value.getU_id().equals(u_id) && !data_value.getMsg_type().equals("5")) {
					if (!data_value.getMessage_id().equals(dbTeamGroupListData.getMessage_list_id())) {  // 同步的未读数已含的消息不再加1
						dbTeamGroupListData.setUnread_count((Integer.parseInt(unread_count) + 1) + "");
					}
				} else {
					dbTeamGroupListData.setUnread_count("0");
				}
				dbTeamGroupListData.setU_id(u_id);
				try {
					db.update(dbTeamGroupListData, WhereBuilder.b("u_id", "=", u_id).and("group_id", "=", group_id), "msg_uid", "update_time", "msg_remark",
							"content", "u_id", "is_delete", "unread_count", "is_at");
				} catch (DbException e) {
					e.printStackTrace();
				}
				// The stored group title is copied onto the message for the broadcast.
				data_value.setGroup_name(dbTeamGroupListData.getTitle());
			} else {//如果为空
				if (dbTeamGroupListData == null) {
					dbTeamGroupListData = new DBGroupListData();
				}
				// No row yet: one is built and the full group fetched through QueryList;
				// handlerLogin merges the reply.
				dbTeamGroupListData = Utils.getDBGroupListData(dbTeamGroupListData, data_value, u_id);
				dbTeamGroupListDataHandler = dbTeamGroupListData;
				final DBGroupListData pendingGroupData = dbTeamGroupListData;
				NetOperacationUtils.httpPostObject(context, "http://im-api.example/group/groupOpt", "QueryList", "QueryList", dbTeamGroupListData,
						new AsyncHttpResponseHandler(Looper.getMainLooper()) {
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							                      Throwable throwable) {
								handlerLogin.onFailure(statusCode, headers, responseBody, throwable);
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								synchronized (SockeService.class) {
									dbTeamGroupListDataHandler = pendingGroupData;
									handlerLogin.onSuccess(statusCode, headers, responseBody);
								}
							}
						});
			}
			// For a message that mentions the user, the group name comes from the row, stored or
			// just built.
			if(dbTeamGroupListData != null){
				if(data_value.getIs_at().equals("1")){
					data_value.setGroup_name(dbTeamGroupListData.getTitle());
				}
			}

			Intent intent1 = new Intent();
			intent1.setAction("health580_action_group_update");
			context.sendBroadcast(intent1);
			MsgDict tempData = null;
			try {
				tempData = db.findFirst(Selector.from(MsgDict.class)
						.where("data_key", "=", data_value.getData_key()));//新的消息
			} catch (DbException e) {
				e.printStackTrace();
			}
			try {
				if (tempData != null) {
					state = "0";
					db.update(data_value, WhereBuilder.b("data_key", "=",
							resultTeamChatEntity.getMsg_dict().getData_key())
							, "from_content", "from_message_id", "u_uid", "message_id", "from_content", "file_dict", "file_dict_string",
							"is_delete", "at_array_String", "group_id"
							, "file_dict", "file_type", "file_url", "noty_dict", "msg_type", "avatar_url", "nickname","is_at","state","content");
				} else {
					state = "1";
					db.save(data_value);
					// Notifications fire only for newly saved messages from other users, so
					// updates of known messages stay silent.
					if (!data_value.getU_id().equals(u_id)) {
						NotificationUtils.sendNotification(context, data_value, "1");
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// The receipt needs an other_uid; the current user id is used when it is null.
		if (data_value.getOther_uid() == null) {
			data_value.setOther_uid(u_id);
		}
		Intent intent = new Intent();
		intent.setAction("health580_action_linkman_data_chat");
		intent.putExtra("data", JSON.toJSONString(data_value));
		intent.putExtra("state", state);
		context.sendBroadcast(intent);
		SendClearTeamChatEntity clearTeamChatEntity = new SendClearTeamChatEntity();
		clearTeamChatEntity.setTeam_id(data_value.getTeam_id());
		clearTeamChatEntity.setGroup_id(data_value.getGroup_id());
		clearTeamChatEntity.setMessage_id(data_value.getMessage_id());
		clearTeamChatEntity.setOther_uid(data_value.getOther_uid());
		clearTeamChatEntity.setType("1");
		sendClearTeamChatGroupList(clearTeamChatEntity);
	}

	/**
	 * Sends the same kind of receipt as ChatCB-2.
	 */
	public static boolean sendClearTeamChatGroupList2(SendClearTeamChatEntity resultEntity) {
		return sendData("GW_IM", "ChatCB-2", "ChatCB-2", resultEntity);
	}

	/**
	 * 回传聊天消息回执给服务端
	 */
	public static void SendDBResultMessage(MsgDict resultEntity) {
		// Sends the whole stored message as the ChatCB-1 body; the result is discarded.
		sendData("GW_IM", "ChatCB-1", "ChatCB-1", resultEntity);
	}
}
