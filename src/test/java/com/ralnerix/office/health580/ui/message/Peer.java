package com.ralnerix.office.health580.ui.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Handlers;
import server.StubServer;

/** The other user of a chat: a raw IM socket client, bound with its own session. */
class Peer implements AutoCloseable {

    final StubServer.User user;
    final List<JSONObject> lines = new CopyOnWriteArrayList<>();
    private final Socket socket;
    private final String session;

    Peer(Host host, String phone, String nickname) throws IOException {
        this(host, register(host, phone, nickname));
    }

    /** The user on another device: a new session of its own. */
    Peer(Host host, StubServer.User user) throws IOException {
        this.user = user;
        synchronized (host.server) {
            session = host.server.newSession(user);
        }
        socket = new Socket("127.0.0.1", StubServer.DEFAULT_IM_PORT);
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.startsWith("{")) {
                        lines.add(JSON.parseObject(line));
                    }
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        send("BindUid-1", new JSONObject());
        // bound before the test goes on: a new session of the user (another device) would end the one it binds with
        if (!host.await(() -> bound(host, user.uid))) {
            throw new AssertionError("the peer didn't bind");
        }
    }

    /** A registered user the app doesn't hold. */
    static StubServer.User register(Host host, String phone, String nickname) {
        JSONObject data = new JSONObject();
        data.put("mobile", phone);
        data.put("password", StringUtils.getMD5("123456"));
        data.put("nickname", StringUtils.encode64String(nickname));
        synchronized (host.server) {
            return Handlers.register(host.server, data);
        }
    }

    void send(String operation, JSONObject data) throws IOException {
        JSONObject envelope = new JSONObject();
        envelope.put("module", "GW_IM");
        envelope.put("operation", operation);
        envelope.put("opcode", operation);
        envelope.put("session", session);
        envelope.put("u_id", user.uid);
        envelope.put("data", data);
        OutputStream out = socket.getOutputStream();
        out.write((envelope.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Sends a text (Chat-1 to a user when groupId is "", Chat-2 to a group). */
    String say(String operation, String otherUid, String groupId, String chatType, String text) throws IOException {
        JSONObject data = new JSONObject();
        String dataKey = System.currentTimeMillis() + "_" + user.uid;
        data.put("data_key", dataKey);
        data.put("other_uid", otherUid);
        data.put("group_id", groupId);
        data.put("chat_type", chatType);
        data.put("msg_type", "1");
        data.put("content", StringUtils.encode64String(text));
        send(operation, data);
        return dataKey;
    }

    /** The last line of the operation received, or null. */
    JSONObject last(String operation) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (operation.equals(lines.get(i).getString("operation"))) {
                return lines.get(i);
            }
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    /** Starts the app's two socket services as StartActivity does, and waits for the IM binding. */
    static void connect(Host host, String uid) {
        // StartActivity's device id, which BindUid-1 needs
        SharePerfenceUtils.getInstance(host.app).setApp_id("IMEI__MAC__SYST_1");
        host.app.startService(new Intent(host.app, SockeService.class));
        host.app.startService(new Intent(host.app, SockeSyncService.class));
        host.pump();
        if (!host.await(() -> bound(host, uid) && !host.server.syncClients.isEmpty())) {
            throw new AssertionError("the sockets didn't connect");
        }
        // the SyncInfo of the binding syncs the list half a second later; let it pass
        long end = System.currentTimeMillis() + 1500;
        host.await(() -> System.currentTimeMillis() > end);
    }

    static boolean bound(Host host, String uid) {
        synchronized (host.server) {
            for (StubServer.ImClient client : host.server.imClients) {
                if (client.user != null && client.user.uid.equals(uid)) {
                    return true;
                }
            }
            return false;
        }
    }
}
