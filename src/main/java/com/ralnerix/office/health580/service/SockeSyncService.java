/*
 * onCreate starts a ReadThread that connects, parses each framed reply and hands it to
 * handleRespond. handleRespond writes chats, messages, members and download times into the app
 * database, and broadcasts once a reply's last item arrives. The static request methods share this
 * state: send needs the context set by onCreate and a signed-in user, builds the request on the
 * caller's thread, and queues the write on one executor that uses whatever socket the read thread
 * last published. The identity of mReadThread is the run flag: onDestroy nulls it, and any thread
 * that no longer matches it stops.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.send.SendDataTimeEntity;
import com.ralnerix.office.health580.entity.send.UserSendData;
import com.ralnerix.office.health580.protobuf.CardDataOuterClass;
import com.ralnerix.office.health580.protobuf.ChatDataOuterClass;
import com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass;
import com.ralnerix.office.health580.protobuf.EnumRoot;
import com.ralnerix.office.health580.protobuf.ProtobufUril;
import com.ralnerix.office.health580.protobuf.RequestRootOuterClass;
import com.ralnerix.office.health580.protobuf.RequestSyncListDataOuterClass;
import com.ralnerix.office.health580.protobuf.RespondSyncRootOuterClass;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.HttpUrls;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 同步socket服务: the protobuf sync socket (port HttpUrls.SOCKETPORT_SYNC, the host of SockeService).
 * Requests are RequestRoot messages of module GW_Sync whose data is a RequestSyncListData; each
 * reply is a RespondSyncRoot carrying one item (sequence of total) and the request body echoed in
 * request_params. Both ways a message is framed by its varint length (writeDelimitedTo /
 * parseDelimitedFrom). One thread holds the connection: it reads until the connection drops, then
 * connects again.
 */
public class SockeSyncService extends Service {
    /**
     * The pause between a dropped or failed connection and the next try: 5 * 1000 ms, i.e. 5 s.
     */
    private static final long RECONNECT_DELAY = 5 * 1000;
    /**
     * Set in onCreate and never cleared in onDestroy, so send returns early on it only before the
     * first onCreate.
     */
    private static Context context;
    private static DbUtils db;
    /**
     * The live connection, or null. The read thread sets it after connecting, and closeSocket
     * clears it only while it still points at the socket being closed.
     */
    private static Socket mSocket;
    /**
     * Its identity is the run flag: a ReadThread keeps looping only while this field refers to
     * that thread.
     */
    private static ReadThread mReadThread;
    /**
     * A single worker thread, so writes go out one at a time in submit order and two
     * length-prefixed frames never interleave on the stream; callers never block on the network.
     */
    private static final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the read thread starts, so send stops dropping requests for lack of a context
        // once this has run.
        context = SockeSyncService.this;
        db = App.getInstance().getDb();
        // A new thread replaces any earlier one in the field, which makes the earlier loop end at
        // its next check.
        mReadThread = new ReadThread();
        mReadThread.start();
    }

    @Override
    public void onDestroy() {
        // Nulling first matters. Closing the socket makes the blocked parseDelimitedFrom throw,
        // and the thread then finds it no longer matches, skips the 5 s wait and exits; a thread
        // that is mid-wait exits when it wakes.
        mReadThread = null;
        closeSocket(mSocket);
        super.onDestroy();
    }

    class ReadThread extends Thread {
        @Override
        public void run() {
            while (mReadThread == this) {
                Socket socket = null;
                try {
                    // Blocks until connected. An unreachable host throws IOException, which is
                    // logged and followed by the 5 s wait, so retries repeat every 5 s until the
                    // service stops.
                    socket = new Socket(HttpUrls.socketHost(SockeService.HOST), HttpUrls.SOCKETPORT_SYNC);
                    // Published only once the connection exists, so the send executor never gets a
                    // socket that is still connecting.
                    mSocket = socket;
                    InputStream in = socket.getInputStream();
                    RespondSyncRootOuterClass.RespondSyncRoot respond;
                    // parseDelimitedFrom reads the varint length and then that many bytes. It
                    // returns null at a clean end of stream, which ends this loop and leads to a
                    // reconnect.
                    while (mReadThread == this && (respond = RespondSyncRootOuterClass.RespondSyncRoot.parseDelimitedFrom(in)) != null) {
                        // Runs on this thread, so replies are stored one at a time in arrival
                        // order and the database writes stay off the main thread.
                        handleRespond(respond);
                    }
                } catch (IOException e) {
                    // InvalidProtocolBufferException extends IOException, so a malformed frame
                    // also lands here and the connection is rebuilt.
                    Utils.LogE("SockeSyncService connection: " + e);
                }
                closeSocket(socket);
                // A stopped thread skips the wait and leaves the loop at once.
                if (mReadThread == this) {
                    try {
                        Thread.sleep(RECONNECT_DELAY);
                    } catch (InterruptedException e) {
                        // An interrupt during the wait ends the thread without reconnecting.
                        return;
                    }
                }
            }
        }
    }

    private static void closeSocket(Socket socket) {
        if (socket == null) {
            return;
        }
        // Clears the shared field only for the same socket, so closing an old connection never
        // wipes a newer one.
        if (mSocket == socket) {
            mSocket = null;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录后的同步: the conversation list.
     */
    public static void sysData() {
        // Only the conversation list is requested; members and messages each need their own call.
        sendPrivate();
    }

    /**
     * 同步会话列表 (the whole list).
     */
    public static void sendPrivate() {
        SendDataTimeEntity entity = new SendDataTimeEntity();
        entity.setDownload_time("0");
        // The opcode is the enum name, here "SyncChatList".
        send(EnumRoot.OperationType.SyncChatList, EnumRoot.OperationType.SyncChatList.name(), entity);
    }

    /**
     * 同步一个群组的成员 (all of them).
     */
    public static void sendChatMemberList(String group_id) {
        // A null or empty group id sends nothing.
        if (group_id == null || group_id.length() == 0) {
            return;
        }
        SendDataTimeEntity entity = new SendDataTimeEntity();
        entity.setDownload_time("0");
        // The reply echoes this body in request_params, and handleRespond reads object_id back
        // from there as the group_id of the members it stores.
        entity.setObject_id(group_id);
        send(EnumRoot.OperationType.SyncChatMemberList, EnumRoot.OperationType.SyncChatMemberList.name(), entity);
    }

    /**
     * 同步一个群组从 download_time 起的聊天内容; the sync session goes as the opcode.
     */
    public static void sendChatContentList(SendDataTimeEntity entity) {
        // Changes the caller's entity in place. object_id gets the group id so that the reply's
        // echo tells handleRespond which group the download time belongs to.
        entity.setObject_id(entity.getGroup_id());
        String opcode = entity.getSync_session();
        // Without a sync session, the opcode falls back to "SyncMsgList".
        if (opcode == null || opcode.length() == 0) {
            opcode = EnumRoot.OperationType.SyncMsgList.name();
        }
        send(EnumRoot.OperationType.SyncMsgList, opcode, entity);
    }

    /**
     * Sends one request with the base fields of NetOperacationUtils.setBaseData. Nothing is sent
     * before the service runs, without a signed-in user, or while the socket is down.
     */
    private static void send(EnumRoot.OperationType operation, String opcode, SendDataTimeEntity entity) {
        if (context == null) {
            return;
        }
        UserSendData base = new UserSendData();
        // setBaseData receives the opcode and fills the base fields, and the request below reads
        // the opcode back from base.
        NetOperacationUtils.setBaseData(context, base, opcode);
        // Without a signed-in user id, nothing is built or queued.
        if (base.getU_id() == null || base.getU_id().length() == 0) {
            return;
        }
        // Built on the caller's thread. Protobuf string setters reject null, hence the "" for a
        // missing app_ver, and u_id goes through Integer.parseInt, so "1024" becomes 1024.
        final RequestRootOuterClass.RequestRoot request = RequestRootOuterClass.RequestRoot.newBuilder()
                .setModule(EnumRoot.ModuleType.GW_Sync)
                .setOperation(operation)
                .setOpcode(base.getOpcode())
                .setAppId(base.getApp_id())
                .setAppVer(base.getApp_ver() == null ? "" : base.getApp_ver())
                .setSession(base.getSession())
                .setClientTypeValue(base.getClient_type())
                .setUId(Integer.parseInt(base.getU_id()))
                .setLang(base.getLang())
                .setData(ProtobufUril.getSendSyncData(entity))
                .build();
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the shared field once, so a close on another thread cannot swap the socket
                // between the check and the write.
                Socket socket = mSocket;
                if (socket == null) {
                    // A request sent while disconnected is dropped, not kept for later, so callers
                    // must ask again after the reconnect.
                    Utils.LogE("SockeSyncService not connected, dropped " + request.getOperation());
                    return;
                }
                try {
                    // writeDelimitedTo prefixes the varint length, the same framing the read loop
                    // parses.
                    request.writeDelimitedTo(socket.getOutputStream());
                    socket.getOutputStream().flush();
                } catch (IOException e) {
                    // the read thread sees the closed socket and connects again
                    closeSocket(socket);
                }
            }
        });
    }

    /**
     * Stores the item of one reply; after the last item of a reply, tells the screens.
     */
    private static void handleRespond(RespondSyncRootOuterClass.RespondSyncRoot respond) {
        Utils.LogE("SockeSyncService respond=" + respond.getOperation() + " " + respond.getSequence() + "/" + respond.getTotal()
                + " result=" + respond.getResult());
        // A non-zero result drops the item entirely: nothing is stored and nothing is broadcast,
        // even when it is the last item.
        if (respond.getResult() != 0) {
            return;
        }
        String u_id = SharePerfenceUtils.getInstance(context).getU_id();
        // Sequence 3 of total 3 is last, and so is 0 of 0, so an empty reply still broadcasts and,
        // for messages, still saves the download time.
        boolean last = respond.getSequence() >= respond.getTotal();
        // An item with empty data is not parsed, but it still counts toward last.
        boolean hasData = !respond.getData().isEmpty();
        try {
            // Parsed for every operation, so a malformed echo throws and skips the whole item,
            // broadcast included.
            String group_id = "" + RequestSyncListDataOuterClass.RequestSyncListData.parseFrom(respond.getRequestParams()).getObjectId();
            switch (respond.getOperation()) {
                case GetChat:
                    if (hasData) {
                        saveChat(ChatDataOuterClass.ChatData.parseFrom(respond.getData()), u_id);
                    }
                    if (last) {
                        context.sendBroadcast(new Intent("health580_action_group_update"));
                    }
                    break;
                // The download time is saved only with the last item, so a sync broken off midway
                // starts again from the old time.
                case GetMsg:
                    if (hasData) {
                        saveMsg(ChatMsgRootOuterClass.ChatMsgRoot.parseFrom(respond.getData()), u_id);
                    }
                    if (last) {
                        saveDownloadTime(u_id, group_id, respond.getDownloadTime());
                        context.sendBroadcast(new Intent("health580_action_linkman_sync_update"));
                    }
                    break;
                case GetChatMember:
                    // The first item (sequence 1, or 0) deletes this user's stored members of the
                    // group before saving, and later items only add, so the list is replaced
                    // rather than merged.
                    if (respond.getSequence() <= 1) {
                        // a member reply carries the whole list of the group
                        db.delete(DBChatMemberEntity.class, WhereBuilder.b("group_id", "=", group_id).and("u_uid", "=", u_id));
                    }
                    if (hasData) {
                        saveMember(CardDataOuterClass.CardData.parseFrom(respond.getData()), group_id, u_id);
                    }
                    if (last) {
                        context.sendBroadcast(new Intent("health580_action_team_talk_update"));
                        context.sendBroadcast(new Intent("health580_action_update_friend_data"));
                    }
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            // A bad payload or a database error loses only this item; the read loop goes on with
            // the next reply.
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting and then saving leaves exactly one row for this user and group_id, holding the
     * newest data.
     */
    private static void saveChat(ChatDataOuterClass.ChatData chatData, String u_id) throws DbException {
        DBGroupListData data = ProtobufUril.getChatLisData(chatData);
        data.setU_id(u_id);
        db.delete(DBGroupListData.class, WhereBuilder.b("u_id", "=", u_id).and("group_id", "=", data.getGroup_id()));
        db.save(data);
    }

    private static void saveMsg(ChatMsgRootOuterClass.ChatMsgRoot chatMsgRoot, String u_id) throws DbException {
        MsgDict msg = ProtobufUril.getMsgData(chatMsgRoot);
        msg.setU_uid(u_id);
        // A message already stored under the same data_key and user is updated in four columns
        // only, so local columns such as is_showtime keep their values.
        MsgDict local = db.findFirst(Selector.from(MsgDict.class).where("data_key", "=", msg.getData_key()).and("u_uid", "=", u_id));
        if (local != null) {
            db.update(msg, WhereBuilder.b("data_key", "=", msg.getData_key()).and("u_uid", "=", u_id),
                    "message_id", "group_id", "create_time", "is_delete");
            return;
        }
        // the time shows when more than five minutes passed since the message before
        MsgDict before = db.findFirst(Selector.from(MsgDict.class).where("group_id", "=", msg.getGroup_id()).and("u_uid", "=", u_id)
                .and("create_time", "<", msg.getCreate_time()).orderBy("create_time", true));
        // With 5 * 60 = 300 and an earlier time of 1000, a message at 1301 shows the time (301 >
        // 300) and one at 1300 does not; a group's first message always shows it. create_time must
        // be decimal text for Long.parseLong.
        if (before == null || Long.parseLong(msg.getCreate_time()) - Long.parseLong(before.getCreate_time()) > 5 * 60) {
            msg.setIs_showtime("1");
        } else {
            msg.setIs_showtime("0");
        }
        db.save(msg);
    }

    private static void saveMember(CardDataOuterClass.CardData cardData, String group_id, String u_id) throws DbException {
        DBChatMemberEntity member = ProtobufUril.getDBChatMemberData(cardData);
        member.setGroup_id(group_id);
        member.setU_uid(u_id);
        // The spell is taken from the decoded name, and the name itself is then replaced by the
        // same decoded text.
        member.setSpell(Utils.getFriendDataSpell(StringUtils.decode64String(member.getName())));
        // the member screens show the name as it is, as ChatSelectActivity stores it
        member.setName(StringUtils.decode64String(member.getName()));
        db.save(member);
    }

    /**
     * Keeps the new download time of a group's messages for the next sendChatContentList.
     */
    private static void saveDownloadTime(String u_id, String group_id, int download_time) throws DbException {
        // Rows are keyed by user, group_id and the fixed type "chat_chat_data_sync". A group's
        // first sync inserts a row with team_id "", and later syncs update only download_time by
        // id.
        SendDataTimeEntity entity = db.findFirst(Selector.from(SendDataTimeEntity.class).where("u_id", "=", u_id)
                .and("type", "=", "chat_chat_data_sync").and("group_id", "=", group_id));
        if (entity == null) {
            entity = new SendDataTimeEntity();
            entity.setU_id(u_id);
            entity.setType("chat_chat_data_sync");
            entity.setGroup_id(group_id);
            entity.setTeam_id("");
            // The int is stored as text, so 1234 becomes "1234".
            entity.setDownload_time("" + download_time);
            db.save(entity);
        } else {
            entity.setDownload_time("" + download_time);
            db.update(entity, WhereBuilder.b("id", "=", entity.getId()), "download_time");
        }
    }
}
