package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralnerix.office.health580.protobuf.CardDataOuterClass;
import com.ralnerix.office.health580.protobuf.ChatDataOuterClass;
import com.ralnerix.office.health580.protobuf.ChatMsgData;
import com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass;
import com.ralnerix.office.health580.protobuf.EnumRoot;
import com.ralnerix.office.health580.protobuf.RequestRootOuterClass;
import com.ralnerix.office.health580.protobuf.RequestSyncListDataOuterClass;
import com.ralnerix.office.health580.protobuf.RespondSyncRootOuterClass;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The operations of chat and friends: the IM relay (Chat-1 private, Chat-2 group; the
 * sender gets the stored message back with its data_key, every other member gets it too, unread
 * counts go up until ChatCB-2), SyncInfo and PushUnread at BindUid-1, ForceLogout-1 for an older
 * connection of the same user, the sync socket's lists (conversations, messages, members), the
 * group operations of /group/groupOpt, friends and friend requests.
 * Texts (nicknames, titles, contents) are kept Base64 as the app sends them; the sync socket
 * sends them plain, as ProtobufUril stores them.
 */
public class ChatHandlers {

    /** Reply codes: not a member / no such conversation; Friend-7 finds nobody (SearchActivity). */
    static final String NOT_MEMBER = "-1", NOBODY = "-2";
    /** Chat-1 refused: the other user has the sender on the blacklist (SockeService.syncChatList marks it failed). */
    static final String REFUSED = "-1";

    /** A conversation: a private chat (chat_type 1, two members) or a group (2 discussion, 5). */
    public static final class Group {
        public final String id;
        public final String chatType;
        public final String dataKey;
        /** Base64, as the app sends it; a private chat has none (the other user's nickname shows) */
        public String title = "";
        public String avatar = "";
        /** the group's holder; a private chat has none */
        public String holder = "";
        public final List<String> members = new ArrayList<String>();
        public final Set<String> admins = new LinkedHashSet<String>();
        public final Set<String> top = new HashSet<String>(), ignore = new HashSet<String>();
        public final Map<String, Integer> unread = new HashMap<String, Integer>();
        /** the stored messages, oldest first (MsgDict fields, texts Base64) */
        public final List<JSONObject> messages = new ArrayList<JSONObject>();

        Group(String id, String chatType, String dataKey) {
            this.id = id;
            this.chatType = chatType;
            this.dataKey = dataKey;
        }

        public int unread(String uid) {
            Integer count = unread.get(uid);
            return count == null ? 0 : count;
        }
    }

    final StubServer server;
    public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    /** u_id to the u_ids of the friends */
    public final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    /** friend requests: {u_id (asked), other_uid (asking), nickname, avatar_url, content, is_deal} */
    public final List<JSONObject> friendRequests = new ArrayList<JSONObject>();
    /** "u_id/friend_uid" to the remark */
    public final Map<String, String> remarks = new HashMap<String, String>();
    /** the session each IM connection bound with */
    private final Map<StubServer.ImClient, String> boundSessions = new IdentityHashMap<StubServer.ImClient, String>();
    private int lastGroupId = 100, lastMessageId = 1000;

    ChatHandlers(StubServer server) {
        this.server = server;

        // ---- IM socket ----
        server.onIm("Chat-1", (call, client) -> relay(call, client, "Chat-1"));
        server.onIm("Chat-2", (call, client) -> relay(call, client, "Chat-2"));
        /* ChatCB-1: a delivery ack (or the first message of a new group); nothing to answer */
        server.onIm("ChatCB-1", (call, client) -> null);
        /* ChatCB-2: the conversation was read */
        server.onIm("ChatCB-2", (call, client) -> {
            Group group = groups.get(call.data().getString("group_id"));
            if (client.user != null && group != null) {
                group.unread.remove(client.user.uid);
            }
            return null;
        });

        // ---- /group/groupOpt ----
        server.on("QueryList", true, call -> {
            Group group = member(call);
            return group == null ? StubServer.reply(NOT_MEMBER, "会话不存在") : StubServer.ok(listDict(group, call.user.uid));
        });
        server.on("NewGroup", true, this::newGroup);
        server.on("ChatDetail", true, call -> {
            Group group = member(call);
            if (group == null) {
                // no title: ChatInfoNewActivity says the user is out of the group
                return StubServer.ok(new JSONObject());
            }
            JSONObject detail = new JSONObject(new LinkedHashMap<String, Object>());
            detail.put("group_id", group.id);
            detail.put("data_key", group.dataKey);
            detail.put("chat_type", group.chatType);
            detail.put("title", title(group, call.user.uid));
            detail.put("holder_uid", group.holder);
            detail.put("admin_uids", new ArrayList<String>(group.admins));
            detail.put("avatar_url", group.avatar);
            detail.put("is_private", "0");
            detail.put("is_top", group.top.contains(call.user.uid) ? "1" : "0");
            detail.put("is_ignore", group.ignore.contains(call.user.uid) ? "1" : "0");
            detail.put("is_remove", "0");
            return StubServer.ok(detail);
        });
        /* EditGroup update_type: 1 title (Base64), 2 admin to update_value, 3 mute, 4 pin */
        server.on("EditGroup", true, call -> {
            Group group = member(call);
            if (group == null) {
                return StubServer.reply(NOT_MEMBER, "会话不存在");
            }
            String uid = call.user.uid, value = call.data().getString("update_value");
            switch (String.valueOf(call.data().getString("update_type"))) {
                case "1":
                    group.title = value;
                    notice(group, uid, "修改群名为“" + decode(value) + "”");
                    break;
                case "2":
                    if (!group.admins.contains(uid) || !group.members.contains(value)) {
                        return StubServer.reply(NOT_MEMBER, "不能转让");
                    }
                    group.admins.remove(uid);
                    group.admins.add(value);
                    group.holder = value;
                    break;
                case "3":
                    flag(group.ignore, uid, value);
                    break;
                case "4":
                    flag(group.top, uid, value);
                    break;
                default:
                    return StubServer.reply(StubServer.UNKNOWN_OPERATION, "update_type");
            }
            return StubServer.ok(null);
        });
        server.on("QuitGroup", true, call -> {
            Group group = member(call);
            if (group == null) {
                return StubServer.reply(NOT_MEMBER, "会话不存在");
            }
            leave(group, call.user.uid);
            notice(group, call.user.uid, "退出了群聊");
            return StubServer.ok(null);
        });
        /* RemoveMember: the admin removes member_array; data.avatar_url is the group's head */
        server.on("RemoveMember", true, call -> {
            Group group = member(call);
            if (group == null || !group.admins.contains(call.user.uid)) {
                return StubServer.reply(NOT_MEMBER, "不是管理员");
            }
            for (Object uid : array(call.data(), "member_array")) {
                if (!call.user.uid.equals(uid)) {
                    leave(group, (String) uid);
                }
            }
            syncInfo(group, "12");
            JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
            data.put("group_id", group.id);
            data.put("avatar_url", group.avatar);
            return StubServer.ok(data);
        });

        // ---- /friend/friendOpt ----
        /* Friend-1: accept the request of other_uid */
        server.on("Friend-1", true, call -> {
            String other = call.data().getString("other_uid");
            JSONObject request = request(call.user.uid, other);
            if (request == null) {
                return StubServer.reply(NOT_MEMBER, "没有该好友申请");
            }
            request.put("is_deal", "1");
            friendsOf(call.user.uid).add(other);
            friendsOf(other).add(call.user.uid);
            return StubServer.ok(null);
        });
        /* Friend-7: users whose number or nickname holds the keyword (Base64), 20 a page */
        server.on("Friend-7", true, call -> {
            String keyword = decode(call.data().getString("keyword"));
            int page = call.data().getIntValue("page");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (StubServer.User user : server.users.values()) {
                if (!keyword.isEmpty() && (user.info.getString("number").equals(keyword)
                        || decode(user.info.getString("nickname")).contains(keyword))) {
                    JSONObject hit = new JSONObject(new LinkedHashMap<String, Object>());
                    hit.put("u_id", user.uid);
                    hit.put("nickname", user.info.getString("nickname"));
                    hit.put("province", user.info.getString("province"));
                    hit.put("city", user.info.getString("city"));
                    hit.put("headphoto_url", user.info.getString("avatar_url"));
                    found.add(hit);
                }
            }
            if (found.isEmpty()) {
                return StubServer.reply(NOBODY, "账号不存在");
            }
            JSONObject reply = StubServer.ok(found.subList(Math.min(page * 20, found.size()),
                    Math.min(page * 20 + 20, found.size())));
            reply.put("sum_page", (found.size() + 19) / 20);
            return reply;
        });
        /* Friend-3 (RemarkService): friend_uid, remark */
        server.on("Friend-3", true, call -> {
            String friend = call.data().getString("friend_uid");
            if (server.users.get(friend) == null) {
                return StubServer.reply(NOBODY, "账号不存在");
            }
            remarks.put(call.user.uid + "/" + friend, call.data().getString("remark"));
            return StubServer.ok(null);
        });

        // ---- /message/privatemsgOpt ----
        /* Privatemsg-8-1: the private messages of author_id were read (ChatActivity on back) */
        server.on("Privatemsg-8-1", true, call -> {
            String author = call.data().getString("author_id");
            for (Group group : groups.values()) {
                if ("1".equals(group.chatType) && group.members.contains(call.user.uid) && group.members.contains(author)) {
                    group.unread.remove(call.user.uid);
                }
            }
            return StubServer.ok(null);
        });
    }

    // ---- IM ----

    /**
     * BindUid-1 bound the connection: an older connection of the user with another session is
     * logged out; unread messages are told with PushUnread and a SyncInfo for the lists.
     */
    void bound(StubServer.ImClient client, String session) {
        for (Map.Entry<StubServer.ImClient, String> entry : new ArrayList<>(boundSessions.entrySet())) {
            StubServer.ImClient other = entry.getKey();
            if (other != client && other.user == client.user && !session.equals(entry.getValue())) {
                other.send(line("ForceLogout-1", new JSONObject()).toJSONString());
                boundSessions.remove(other);
            }
        }
        boundSessions.put(client, session);
        JSONArray sync = new JSONArray();
        sync.add(syncItem("7", null));
        int unread = 0;
        for (Group group : groups.values()) {
            if (group.unread(client.user.uid) > 0) {
                unread += group.unread(client.user.uid);
                sync.add(syncItem("9", group.id));
            }
        }
        if (unread > 0) {
            JSONObject type = new JSONObject();
            type.put("type", "1");
            client.send(line("PushUnread", type).toJSONString());
        }
        client.send(line("SyncInfo", sync).toJSONString());
    }

    /** Logs every connection of the user out (ForceLogout-1). */
    public void forceLogout(String uid) {
        server.push(uid, line("ForceLogout-1", new JSONObject()));
    }

    /** Pushes PushUnread: type "0" a notification, otherwise a private message. */
    public void pushUnread(String uid, String type) {
        JSONObject data = new JSONObject();
        data.put("type", type);
        server.push(uid, line("PushUnread", data));
    }

    /**
     * Chat-1 / Chat-2: the message is stored with the ids the server assigns, goes to the other
     * members, and comes back to the sender with its own data_key.
     */
    private JSONObject relay(StubServer.Call call, StubServer.ImClient client, String operation) {
        if (client.user == null) {
            return StubServer.reply(StubServer.NO_SESSION, "请登录");
        }
        JSONObject data = call.data();
        String uid = client.user.uid;
        Group group = groups.get(data.getString("group_id"));
        if (group == null && "Chat-1".equals(operation)) {
            String other = data.getString("other_uid");
            if (server.users.get(other) == null || other.equals(uid)) {
                return StubServer.reply(NOT_MEMBER, "用户不存在");
            }
            group = privateChat(uid, other);
        }
        if (group == null || !group.members.contains(uid)) {
            JSONObject reply = StubServer.reply(NOT_MEMBER, "你已不在该会话中");
            reply.put("request_params", data);
            return reply;
        }
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        message.put("data_key", data.getString("data_key"));
        message.put("content", text(data, "content"));
        message.put("msg_type", text(data, "msg_type"));
        message.put("from_message_id", text(data, "from_message_id"));
        message.put("from_content", text(data, "from_content"));
        message.put("product_id", text(data, "product_id"));
        JSONObject file = new JSONObject(new LinkedHashMap<String, Object>());
        String key = text(data, "file_url");
        file.put("file_type", text(data, "file_type"));
        file.put("file_key", key);
        file.put("file_url", key.isEmpty() ? "" : server.fileUrl(key));
        file.put("file_avatar_url", key.isEmpty() ? "" : server.fileUrl(key));
        for (String field : new String[]{"file_name", "file_remark", "file_size", "photo_width", "photo_height"}) {
            file.put(field, text(data, field));
        }
        message.put("file_dict", file);
        if (!text(data, "share_object_id").isEmpty()) {
            JSONObject share = new JSONObject(new LinkedHashMap<String, Object>());
            for (String field : new String[]{"share_type", "share_object_id", "share_title", "share_content",
                    "share_avatar_url", "share_url"}) {
                share.put(field, text(data, field));
            }
            message.put("share_dict", share);
        }
        message.put("at_array", array(data, "at_array"));
        if ("1".equals(group.chatType) && server.mine.blocked(other(group, uid), uid)) {
            // the other user has the sender on the blacklist: the message is refused and not kept
            stamp(group, client.user, message);
            JSONObject refused = line(operation, msgDict(group, message, uid));
            refused.put("result", REFUSED);
            refused.put("result_message", "对方拒收了你的消息");
            return refused;
        }
        store(group, client.user, message);
        for (String member : group.members) {
            if (!member.equals(uid)) {
                server.push(member, line(operation, msgDict(group, message, member)));
            }
        }
        return line(operation, msgDict(group, message, uid));
    }

    /** Stores a message of the user in the group; every other member has one more unread. */
    private void store(Group group, StubServer.User from, JSONObject message) {
        stamp(group, from, message);
        group.messages.add(message);
        for (String member : group.members) {
            if (!member.equals(from.uid) && !"5".equals(message.getString("msg_type"))) {
                group.unread.put(member, group.unread(member) + 1);
            }
        }
    }

    /** The fields the server gives a message of the user in the group. */
    private void stamp(Group group, StubServer.User from, JSONObject message) {
        message.put("u_id", from.uid);
        message.put("nickname", from.info.getString("nickname"));
        message.put("avatar_url", from.info.getString("avatar_url"));
        message.put("group_id", group.id);
        message.put("team_id", "");
        message.put("chat_type", group.chatType);
        message.put("message_id", String.valueOf(++lastMessageId));
        message.put("create_time", String.valueOf(now()));
        message.put("is_delete", "0");
        if (!message.containsKey("file_dict")) {
            message.put("file_dict", new JSONObject());
        }
        if (!message.containsKey("at_array")) {
            message.put("at_array", new JSONArray());
        }
    }

    /** A system line (msg_type 5) in the group from the user, told to every member. */
    private void notice(Group group, String uid, String text) {
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        message.put("data_key", System.currentTimeMillis() + "_" + uid);
        message.put("content", StubServer.base64(decode(server.users.get(uid).info.getString("nickname")) + text));
        message.put("msg_type", "5");
        store(group, server.users.get(uid), message);
        List<String> to = new ArrayList<String>(group.members);
        if (!to.contains(uid)) {
            to.add(uid);
        }
        for (String member : to) {
            server.push(member, line("Chat-2".equals(chatOperation(group)) ? "Chat-2" : "Chat-1", msgDict(group, message, member)));
        }
    }

    private static String chatOperation(Group group) {
        return "2".equals(group.chatType) || "5".equals(group.chatType) ? "Chat-2" : "Chat-1";
    }

    /** The push data of a message as the viewer gets it: {msg_dict: {data_key, data_value}}. */
    private JSONObject msgDict(Group group, JSONObject message, String viewer) {
        JSONObject value = new JSONObject(new LinkedHashMap<String, Object>(message));
        value.put("other_uid", other(group, viewer));
        value.put("title", title(group, viewer));
        JSONObject dict = new JSONObject(new LinkedHashMap<String, Object>());
        dict.put("data_key", message.getString("data_key"));
        dict.put("data_value", value);
        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("msg_dict", dict);
        return data;
    }

    private static JSONObject line(String operation, Object data) {
        JSONObject line = StubServer.ok(data);
        line.put("operation", operation);
        return line;
    }

    private static JSONObject syncItem(String type, String groupId) {
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
        item.put("sync_type", type);
        if (groupId != null) {
            item.put("group_id", groupId);
        }
        return item;
    }

    /** Tells every member to sync the list (7) and the given kind (9 messages, 12 members). */
    private void syncInfo(Group group, String type) {
        JSONArray sync = new JSONArray();
        sync.add(syncItem("7", null));
        sync.add(syncItem(type, group.id));
        for (String member : group.members) {
            server.push(member, line("SyncInfo", sync));
        }
    }

    // ---- groups ----

    /** The private chat of two users, made at its first message. */
    public Group privateChat(String a, String b) {
        for (Group group : groups.values()) {
            if ("1".equals(group.chatType) && group.members.contains(a) && group.members.contains(b)) {
                return group;
            }
        }
        Group group = new Group(String.valueOf(++lastGroupId), "1", "chat_" + (lastGroupId));
        group.members.add(a);
        group.members.add(b);
        groups.put(group.id, group);
        return group;
    }

    /**
     * NewGroup (ChatSelectActivity): a discussion group of member_array (the creator among
     * them), its creator the admin. The reply holds the first line (msg_dict) and the list row.
     */
    private JSONObject newGroup(StubServer.Call call) {
        JSONObject data = call.data();
        Group group = new Group(String.valueOf(++lastGroupId), "2", text(data, "data_key"));
        for (Object uid : array(data, "member_array")) {
            if (server.users.containsKey(uid) && !group.members.contains(uid)) {
                group.members.add((String) uid);
            }
        }
        if (!group.members.contains(call.user.uid)) {
            group.members.add(0, call.user.uid);
        }
        if (group.members.size() < 3) {
            return StubServer.reply(NOT_MEMBER, "讨论组至少需要三人");
        }
        group.title = text(data, "title");
        group.holder = call.user.uid;
        group.admins.add(call.user.uid);
        groups.put(group.id, group);
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        message.put("data_key", System.currentTimeMillis() + "_" + call.user.uid);
        message.put("content", StubServer.base64(decode(call.user.info.getString("nickname")) + "创建了讨论组"));
        message.put("msg_type", "5");
        store(group, call.user, message);
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("msg_dict", msgDict(group, message, call.user.uid).getJSONObject("msg_dict").getJSONObject("data_value"));
        reply.put("list_dict", listDict(group, call.user.uid));
        for (String member : group.members) {
            if (!member.equals(call.user.uid)) {
                server.push(member, line("Chat-2", msgDict(group, message, member)));
            }
        }
        return StubServer.ok(reply);
    }

    /** The conversation row (DBGroupListData) of the group for the user; title Base64. */
    public JSONObject listDict(Group group, String uid) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("group_id", group.id);
        row.put("data_key", group.dataKey);
        row.put("team_id", "");
        row.put("chat_type", group.chatType);
        row.put("other_uid", other(group, uid));
        row.put("title", title(group, uid));
        row.put("avatar_url", avatar(group, uid));
        row.put("holder_uid", group.holder);
        row.put("admin_uid", new ArrayList<String>(group.admins));
        row.put("member_avatar", memberAvatars(group));
        row.put("message_list_id", group.messages.isEmpty() ? "" : last(group).getString("message_id"));
        row.put("unread_count", String.valueOf(group.unread(uid)));
        row.put("is_top", group.top.contains(uid) ? "1" : "0");
        row.put("is_ignore", group.ignore.contains(uid) ? "1" : "0");
        row.put("is_delete", "0");
        row.put("is_private", "0");
        return row;
    }

    private String other(Group group, String viewer) {
        if (!"1".equals(group.chatType)) {
            return "";
        }
        for (String member : group.members) {
            if (!member.equals(viewer)) {
                return member;
            }
        }
        return "";
    }

    /** Base64: the group's title, or for a private chat the other user's nickname. */
    private String title(Group group, String viewer) {
        String other = other(group, viewer);
        return other.isEmpty() ? group.title : server.users.get(other).info.getString("nickname");
    }

    private String avatar(Group group, String viewer) {
        String other = other(group, viewer);
        return other.isEmpty() ? group.avatar : server.users.get(other).info.getString("avatar_url");
    }

    private List<String> memberAvatars(Group group) {
        List<String> avatars = new ArrayList<String>();
        for (String member : group.members) {
            avatars.add(server.users.get(member).info.getString("avatar_url"));
        }
        return avatars;
    }

    private static JSONObject last(Group group) {
        return group.messages.get(group.messages.size() - 1);
    }

    /** The group of the request's group_id when the caller is a member of it. */
    private Group member(StubServer.Call call) {
        Group group = groups.get(call.data().getString("group_id"));
        return group != null && group.members.contains(call.user.uid) ? group : null;
    }

    private void leave(Group group, String uid) {
        group.members.remove(uid);
        group.admins.remove(uid);
        group.unread.remove(uid);
        if (group.admins.isEmpty() && !group.members.isEmpty()) {
            group.admins.add(group.members.get(0));
            group.holder = group.members.get(0);
        }
    }

    private static void flag(Set<String> set, String uid, String value) {
        if ("1".equals(value)) {
            set.add(uid);
        } else {
            set.remove(uid);
        }
    }

    // ---- friends ----

    public Set<String> friendsOf(String uid) {
        Set<String> set = friends.get(uid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            friends.put(uid, set);
        }
        return set;
    }

    /**
     * A friend request from one user to another (content Base64), pushed to the asked user as
     * NewFriendNoty-1. No screen of the app asks, so tests and other areas call this.
     */
    public JSONObject requestFriend(String from, String to, String content) {
        JSONObject request = request(to, from);
        if (request == null) {
            request = new JSONObject(new LinkedHashMap<String, Object>());
            friendRequests.add(request);
        }
        StubServer.User user = server.users.get(from);
        request.put("u_id", to);
        request.put("other_uid", from);
        request.put("nickname", user.info.getString("nickname"));
        request.put("avatar_url", user.info.getString("avatar_url"));
        request.put("content", content);
        request.put("is_deal", "0");
        JSONObject data = new JSONObject();
        data.put("data_value", request);
        server.push(to, line("NewFriendNoty-1", data));
        return request;
    }

    private JSONObject request(String to, String from) {
        for (JSONObject request : friendRequests) {
            if (request.getString("u_id").equals(to) && request.getString("other_uid").equals(from)) {
                return request;
            }
        }
        return null;
    }

    // ---- sync socket ----

    /**
     * Answers one RequestRoot of the sync socket: SyncChatList (7) the user's conversations,
     * SyncMsgList (9) the messages of objectId after downloadTime, SyncChatMemberList (12) the
     * members of objectId. One RespondSyncRoot an item (sequence of total); an empty list is one
     * reply of total 0. A request without a live session gets result 3.
     */
    List<RespondSyncRootOuterClass.RespondSyncRoot> sync(RequestRootOuterClass.RequestRoot request) {
        List<ByteString> items = new ArrayList<ByteString>();
        RespondSyncRootOuterClass.RespondSyncRoot.Builder respond = RespondSyncRootOuterClass.RespondSyncRoot.newBuilder()
                .setOpcode(request.getOpcode()).setRequestParams(request.getData());
        StubServer.User user = server.userOf(request.getSession());
        RequestSyncListDataOuterClass.RequestSyncListData body;
        try {
            body = RequestSyncListDataOuterClass.RequestSyncListData.parseFrom(request.getData());
        } catch (InvalidProtocolBufferException e) {
            body = RequestSyncListDataOuterClass.RequestSyncListData.getDefaultInstance();
        }
        int downloadTime = body.getDownloadTime();
        Group group = groups.get(String.valueOf(body.getObjectId()));
        List<RespondSyncRootOuterClass.RespondSyncRoot> replies = new ArrayList<RespondSyncRootOuterClass.RespondSyncRoot>();
        if (user == null) {
            replies.add(respond.setResult(3).setResultMessage("请登录").build());
            return replies;
        }
        switch (request.getOperation()) {
            case SyncChatList:
                respond.setOperation(EnumRoot.OperationType.GetChat);
                for (Group each : groups.values()) {
                    if (each.members.contains(user.uid) && !each.messages.isEmpty()) {
                        items.add(chatData(each, user.uid).toByteString());
                    }
                }
                break;
            case SyncMsgList:
                respond.setOperation(EnumRoot.OperationType.GetMsg);
                if (group != null && group.members.contains(user.uid)) {
                    for (JSONObject message : group.messages) {
                        int time = message.getIntValue("create_time");
                        if (time > body.getDownloadTime()) {
                            items.add(chatMsg(group, message, user.uid).toByteString());
                            downloadTime = time;
                        }
                    }
                }
                respond.setDownloadTime(downloadTime);
                break;
            case SyncChatMemberList:
                respond.setOperation(EnumRoot.OperationType.GetChatMember);
                if (group != null && group.members.contains(user.uid)) {
                    for (String member : group.members) {
                        items.add(card(server.users.get(member)).toByteString());
                    }
                }
                break;
            default:
                replies.add(respond.setOperation(request.getOperation()).setResult(-1).setResultMessage("unknown operation").build());
                return replies;
        }
        respond.setTotal(items.size());
        if (items.isEmpty()) {
            replies.add(respond.setSequence(0).build());
        }
        for (int i = 0; i < items.size(); i++) {
            replies.add(respond.setSequence(i + 1).setData(items.get(i)).build());
        }
        return replies;
    }

    private ChatDataOuterClass.ChatData chatData(Group group, String uid) {
        JSONObject last = last(group);
        ChatDataOuterClass.ChatData.Builder chat = ChatDataOuterClass.ChatData.newBuilder()
                .setGroupID(Integer.parseInt(group.id))
                .setChatTypeValue(Integer.parseInt(group.chatType))
                .setMessageListID(last.getIntValue("message_id"))
                .setUpdateTime(last.getIntValue("create_time"))
                .setAvatarURL(avatar(group, uid))
                .setContent(summary(last))
                .setGroupName(decode(title(group, uid)))
                .setDataKey(group.dataKey)
                .setIsTop(group.top.contains(uid) ? 1 : 0)
                .setIsIgnore(group.ignore.contains(uid) ? 1 : 0)
                .setUnreadCount(group.unread(uid))
                .setMessageTypeValue(last.getIntValue("msg_type"))
                .setMsgUID(last.getIntValue("u_id"))
                .setMsgRemark(decode(last.getString("nickname")))
                .addAllMemberAvatar(memberAvatars(group));
        if (!other(group, uid).isEmpty()) {
            chat.setOtherUID(Integer.parseInt(other(group, uid)));
        }
        if (!group.holder.isEmpty()) {
            chat.setHolderUID(Integer.parseInt(group.holder));
        }
        for (String admin : group.admins) {
            chat.addAdminUID(Integer.parseInt(admin));
        }
        return chat.build();
    }

    /** The list line of a message, as Utils.getTeamGroupContent makes it. */
    private static String summary(JSONObject message) {
        String type = message.getString("msg_type");
        if ("9".equals(type)) {
            return "[商品]";
        }
        if ("10".equals(type)) {
            return "[分享]";
        }
        if ("1".equals(message.getJSONObject("file_dict").getString("file_type"))) {
            return "[图片]";
        }
        return decode(message.getString("content"));
    }

    private ChatMsgRootOuterClass.ChatMsgRoot chatMsg(Group group, JSONObject message, String viewer) {
        ChatMsgRootOuterClass.ChatMsgRoot.Builder msg = ChatMsgRootOuterClass.ChatMsgRoot.newBuilder()
                .setGroupID(Integer.parseInt(group.id))
                .setMessageID(message.getIntValue("message_id"))
                .setCreateTime(message.getIntValue("create_time"))
                .setDataKey(message.getString("data_key"))
                .setMessageTypeValue(message.getIntValue("msg_type"))
                .setChatTypeValue(Integer.parseInt(group.chatType))
                .setContent(decode(message.getString("content")))
                .setFromContent(decode(message.getString("from_content")))
                .setUid(message.getIntValue("u_id"))
                .setNickname(decode(message.getString("nickname")))
                .setAvatarURL(message.getString("avatar_url"));
        if (!other(group, viewer).isEmpty()) {
            msg.setOtherUID(Integer.parseInt(other(group, viewer)));
        }
        JSONObject file = message.getJSONObject("file_dict");
        if (!text(file, "file_key").isEmpty()) {
            msg.setFileData(ChatMsgData.FileData.newBuilder()
                    .setFileKey(file.getString("file_key"))
                    .setFileTypeValue(file.getIntValue("file_type"))
                    .setFileURL(file.getString("file_url"))
                    .setFileAvatarURL(file.getString("file_avatar_url"))
                    .setFileName(decode(file.getString("file_name")))
                    .setFileSize(file.getIntValue("file_size"))
                    .setPhotoWidth(file.getIntValue("photo_width"))
                    .setPhotoHeight(file.getIntValue("photo_height")));
        }
        JSONObject share = message.getJSONObject("share_dict");
        if (share != null) {
            msg.setShareData(ChatMsgData.ShareData.newBuilder()
                    .setShareTypeValue(share.getIntValue("share_type"))
                    .setShareObjectID(share.getIntValue("share_object_id"))
                    .setShareTitle(decode(share.getString("share_title")))
                    .setShareContent(decode(share.getString("share_content")))
                    .setShareAvatarUrl(text(share, "share_avatar_url"))
                    .setShareUrl(text(share, "share_url")));
        }
        return msg.build();
    }

    private static CardDataOuterClass.CardData card(StubServer.User user) {
        return CardDataOuterClass.CardData.newBuilder()
                .setCardUID(Integer.parseInt(user.uid))
                .setNumber(user.info.getIntValue("number"))
                .setName(decode(user.info.getString("nickname")))
                .setOwnerAvatarURL(user.info.getString("avatar_url"))
                .build();
    }

    // ---- helpers ----

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String text(JSONObject data, String field) {
        String value = data.getString(field);
        return value == null ? "" : value;
    }

    private static JSONArray array(JSONObject data, String field) {
        Object value = data.get(field);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String && ((String) value).startsWith("[")) {
            return JSON.parseArray((String) value);
        }
        return new JSONArray();
    }

    /** Base64 to text; what is not Base64 stays as it is. */
    static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
