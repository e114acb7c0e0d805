package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The operations of main screen and messages: notices, likes, new followers, circle notices, the
 * trends of the people one follows. A notice is recorded when its action happens in
 * another area ({@link #record}, run after every operation): a like, comment, reply or follow of
 * {@link PostHandlers#events}, an application of {@link CircleHandlers#applications}; the
 * receiver is told with PushUnread. A notice keeps the event it tells of; names, avatars and
 * posts are read from the other areas when a list is asked for. Its data lives here; other areas
 * read it through the server's field.
 */
public class NoticeHandlers {

    /** A notice that is not (or no more) there, or a join request answered already. */
    public static final String NO_NOTICE = "-1101", DEALT = "-1102";
    /** Rows a page. */
    static final int PAGE = 20;

    /** The lists a notice is in. */
    public static final String ALL = "all", LIKES = "likes", FOLLOWERS = "followers", CIRCLE = "circle";

    /**
     * One row of a user's lists. In the all-list (NotyListAll): type "1" a comment on a post of
     * the user, "2" a reply to the user, and one row each for "3" likes, "4" new followers and
     * "6" circle notices, which tells of the newest of them and is replaced when another comes.
     * Likes (type "3"), followers ("11") and circle notices (msg_type "9", a join request) are
     * listed on their own screens too.
     */
    public static final class Notice {
        public final String messageId;
        public final String uid;
        public final String list;
        public final String type;
        /** the like, comment, reply or follow, or null */
        public final PostHandlers.Event event;
        /** the join request, or null */
        public final CircleHandlers.Application application;
        /** for a row of the all-list that stands for a list: the notice it tells of */
        public final Notice of;
        public boolean unread = true;

        Notice(String messageId, String uid, String list, String type, PostHandlers.Event event,
               CircleHandlers.Application application, Notice of) {
            this.messageId = messageId;
            this.uid = uid;
            this.list = list;
            this.type = type;
            this.event = event;
            this.application = application;
            this.of = of;
        }
    }

    final StubServer server;
    /** every user's notices, oldest first */
    public final List<Notice> notices = new ArrayList<Notice>();
    private int lastMessage, seenEvents, seenApplications;

    NoticeHandlers(StubServer server) {
        this.server = server;
        server.on("NotyListAll", true, call -> list(call, ALL));
        server.on("NotyListLike", true, call -> list(call, LIKES));
        server.on("NotyListNewfollow", true, call -> list(call, FOLLOWERS));
        server.on("NotyListTopic", true, call -> list(call, CIRCLE));
        /* DelMessage / DelLikeMessage / DelCircleMessage {message_id} */
        server.on("DelMessage", true, call -> delete(call, ALL, FOLLOWERS));
        server.on("DelLikeMessage", true, call -> delete(call, LIKES));
        server.on("DelCircleMessage", true, call -> delete(call, CIRCLE));

        /* DealApplyJoin {is_pass "1" / "0", message_id}: the owner answers a join request */
        server.on("DealApplyJoin", true, call -> {
            Notice notice = find(call.user.uid, call.data().getString("message_id"), CIRCLE);
            if (notice == null || notice.application == null) {
                return StubServer.reply(NO_NOTICE, "消息不存在");
            }
            CircleHandlers.Circle circle = server.circles.circle(notice.application.circleId);
            if (circle == null) {
                return StubServer.reply(CircleHandlers.NO_CIRCLE, "频道不存在");
            }
            if (!circle.ownerUid.equals(call.user.uid)) {
                return StubServer.reply(CircleHandlers.NOT_ALLOWED, "只有频道主能处理申请");
            }
            if (!"0".equals(notice.application.dealStatus)) {
                return StubServer.reply(DEALT, "该申请已处理");
            }
            server.circles.answer(notice.application, "1".equals(call.data().getString("is_pass")));
            return StubServer.ok(null);
        });

        /*
         * PublisherRecords {other_uid, direction "0" / "1" after record_id}: the posts of the
         * people other_uid follows, newest first, in the circles the asker may read, less the
         * ones the asker shielded.
         */
        server.on("PublisherRecords", true, call -> {
            JSONObject data = call.data();
            List<String> following = server.mine.following(data.getString("other_uid"));
            Set<String> hidden = server.circles.shielded.getOrDefault(call.user.uid, Collections.<String>emptySet());
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (CircleHandlers.Circle circle : server.circles.circles.values()) {
                if ("0".equals(circle.type) || circle.members.contains(call.user.uid)) {
                    for (JSONObject record : circle.records) {
                        if (following.contains(record.getString("record_uid"))
                                && !hidden.contains(record.getString("record_id"))) {
                            all.add(record);
                        }
                    }
                }
            }
            all.sort((a, b) -> Integer.compare(Integer.parseInt(b.getString("record_id")),
                    Integer.parseInt(a.getString("record_id"))));
            boolean after = !"1".equals(data.getString("direction")) || empty(data.getString("record_id"));
            List<Object> list = new ArrayList<Object>();
            for (JSONObject record : all) {
                if (after) {
                    list.add(server.posts.view(record, call.user.uid));
                } else {
                    after = record.getString("record_id").equals(data.getString("record_id"));
                }
            }
            return page(list);
        });
    }

    /**
     * Records the notices of the actions done since the last call (likes, comments, replies,
     * follows, join requests) and tells each receiver with PushUnread. Runs under the server's
     * lock after every operation.
     */
    void record() {
        List<PostHandlers.Event> events = server.posts.events;
        for (; seenEvents < events.size(); seenEvents++) {
            PostHandlers.Event event = events.get(seenEvents);
            if (event.toUid == null || event.toUid.equals(event.fromUid)) {
                continue;
            }
            if (event.type.equals("like")) {
                add(event.toUid, LIKES, "3", event, null);
            } else if (event.type.equals("follow")) {
                add(event.toUid, FOLLOWERS, "11", event, null);
            } else if (event.type.equals("comment")) {
                add(event.toUid, ALL, "1", event, null);
            } else if (event.type.equals("reply")) {
                add(event.toUid, ALL, "2", event, null);
            }
        }
        List<CircleHandlers.Application> applications = server.circles.applications;
        for (; seenApplications < applications.size(); seenApplications++) {
            CircleHandlers.Application application = applications.get(seenApplications);
            CircleHandlers.Circle circle = server.circles.circle(application.circleId);
            if (circle != null) {
                add(circle.ownerUid, CIRCLE, "9", null, application);
            }
        }
    }

    /** IM BindUid-1 bound a connection of the user: unread notices are told with PushUnread. */
    void bound(StubServer.User user) {
        for (Notice notice : notices) {
            if (notice.uid.equals(user.uid) && notice.unread) {
                server.chat.pushUnread(user.uid, "0");
                return;
            }
        }
    }

    /** The user's unread notices of the list. */
    public int unread(String uid, String list) {
        int count = 0;
        for (Notice notice : notices) {
            if (notice.uid.equals(uid) && notice.list.equals(list) && notice.unread) {
                count++;
            }
        }
        return count;
    }

    /** The user's notices of the list, newest first. */
    public List<Notice> of(String uid, String list) {
        List<Notice> mine = new ArrayList<Notice>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).uid.equals(uid) && notices.get(i).list.equals(list)) {
                mine.add(notices.get(i));
            }
        }
        return mine;
    }

    // ---- helpers ----

    /**
     * Adds a notice; one of likes, followers or circle gets a new row in the all-list in place of
     * the list's old one.
     */
    private void add(String uid, String list, String type, PostHandlers.Event event, CircleHandlers.Application application) {
        Notice notice = new Notice(String.valueOf(++lastMessage), uid, list, type, event, application, null);
        notices.add(notice);
        if (!list.equals(ALL)) {
            String allType = list.equals(LIKES) ? "3" : list.equals(FOLLOWERS) ? "4" : "6";
            for (int i = notices.size() - 1; i >= 0; i--) {
                Notice old = notices.get(i);
                if (old.uid.equals(uid) && old.list.equals(ALL) && old.type.equals(allType)) {
                    notices.remove(i);
                }
            }
            notices.add(new Notice(String.valueOf(++lastMessage), uid, ALL, allType, null, null, notice));
        }
        server.chat.pushUnread(uid, "0");
    }

    /**
     * NotyListAll / NotyListLike / NotyListNewfollow / NotyListTopic {direction "0" from the start
     * / "1" after message_id}: the user's notices, newest first. Reading a list from the start
     * reads its notices (the all-list its comments and replies).
     */
    private JSONObject list(StubServer.Call call, String list) {
        JSONObject data = call.data();
        String uid = call.user.uid;
        boolean after = !"1".equals(data.getString("direction")) || empty(data.getString("message_id"));
        List<Object> rows = new ArrayList<Object>();
        for (Notice notice : of(uid, list)) {
            if (after) {
                rows.add(list.equals(CIRCLE) ? circleRow(notice, uid) : row(notice, uid));
            } else {
                after = notice.messageId.equals(data.getString("message_id"));
            }
        }
        if (!"1".equals(data.getString("direction"))) {
            for (Notice notice : notices) {
                if (notice.uid.equals(uid) && notice.list.equals(list) && notice.of == null) {
                    notice.unread = false;
                }
            }
        }
        return page(rows);
    }

    /** DelMessage and its kin: the user's notice of the id leaves the lists given. */
    private JSONObject delete(StubServer.Call call, String... lists) {
        for (String list : lists) {
            Notice notice = find(call.user.uid, call.data().getString("message_id"), list);
            if (notice != null) {
                notices.remove(notice);
                return StubServer.ok(null);
            }
        }
        return StubServer.reply(NO_NOTICE, "消息不存在");
    }

    private Notice find(String uid, String messageId, String list) {
        for (Notice notice : notices) {
            if (notice.uid.equals(uid) && notice.list.equals(list) && notice.messageId.equals(messageId)) {
                return notice;
            }
        }
        return null;
    }

    /**
     * The fields of ResultNotifysEntity (RecodeJson2EntityUtils.getNotificationEntity): who did
     * it, what it says, the post (record_dict), what the post shows (refer_dict: "0" its text,
     * "1" its first picture) and the comment (comment_dict). A row that stands for a list tells
     * of its newest notice, with the list's unread count.
     */
    private JSONObject row(Notice notice, String uid) {
        Notice shown = notice.of == null ? notice : notice.of;
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("type", notice.type);
        row.put("message_id", notice.messageId);
        boolean unread = notice.of == null ? notice.unread : unread(uid, notice.of.list) > 0;
        row.put("unread_flag", unread ? "1" : "0");
        row.put("unread_count", String.valueOf(notice.of == null ? (notice.unread ? 1 : 0) : unread(uid, notice.of.list)));
        if (shown.application != null) {
            CircleHandlers.Circle circle = server.circles.circle(shown.application.circleId);
            person(row, shown.application.uid);
            row.put("content", StubServer.base64("申请加入频道"
                    + (circle == null ? "" : CircleHandlers.decode(circle.name))));
            row.put("object_id", shown.application.circleId);
            row.put("create_time", String.valueOf(shown.application.createTime));
            return row;
        }
        PostHandlers.Event event = shown.event;
        person(row, event.fromUid);
        row.put("content", event.content);
        row.put("create_time", String.valueOf(event.time));
        row.put("object_id", event.recordId);
        row.put("comment_id", event.commentId);
        JSONObject record = event.recordId.isEmpty() ? null : server.circles.record(event.recordId);
        if (record != null) {
            row.put("record_dict", server.posts.view(record, uid));
        }
        if (!event.type.equals("follow")) {
            JSONObject refer = new JSONObject(new LinkedHashMap<String, Object>());
            JSONArray photos = record == null ? null : record.getJSONArray("photo_array");
            if (photos != null && !photos.isEmpty()) {
                refer.put("refer_type", "1");
                refer.put("photo_url", photos.getJSONObject(0).getString("small_picture"));
            } else {
                refer.put("refer_type", "0");
                refer.put("content", record == null ? "" : text(record, "content"));
            }
            row.put("refer_dict", refer);
        }
        PostHandlers.Comment comment = event.commentId.isEmpty() ? null : server.posts.commentById(event.commentId);
        if (comment != null) {
            row.put("comment_dict", comment.fields);
        }
        return row;
    }

    /** The fields of ResultCircleMsgEntity: the join request, the circle (circle_dict) and its answer. */
    private JSONObject circleRow(Notice notice, String uid) {
        CircleHandlers.Application application = notice.application;
        CircleHandlers.Circle circle = server.circles.circle(application.circleId);
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("message_id", notice.messageId);
        row.put("msg_type", notice.type);
        row.put("type", notice.type);
        row.put("circle_id", application.circleId);
        if (circle != null) {
            // is_member: whether the one who asked is in the circle
            row.put("circle_dict", server.circles.detail(circle, application.uid));
        }
        person(row, application.uid);
        row.put("content", StubServer.base64("申请加入频道" + (circle == null ? "" : CircleHandlers.decode(circle.name))));
        row.put("create_time", String.valueOf(application.createTime));
        row.put("deal_status", application.dealStatus);
        return row;
    }

    /** author_id, other_uid, nickname (Base64), avatar_url of the user who did it. */
    private void person(JSONObject row, String uid) {
        StubServer.User user = server.users.get(uid);
        row.put("author_id", uid);
        row.put("other_uid", uid);
        row.put("nickname", user == null ? "" : text(user.info, "nickname"));
        row.put("avatar_url", user == null ? "" : text(user.info, "avatar_url_small"));
    }

    /** One page of rows: data, can_loadmore. */
    private static JSONObject page(List<Object> rows) {
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(rows.subList(0, Math.min(PAGE, rows.size())))));
        reply.put("can_loadmore", rows.size() > PAGE ? "1" : "0");
        return reply;
    }

    private static String text(JSONObject data, String field) {
        String value = data.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
