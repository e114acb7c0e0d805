package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The operations of posts: publish, read, like, comment, reply, home pages. Its data
 * lives here; other areas read it through the server's field. A post is kept in its circle's
 * records ({@link CircleHandlers#addRecord}); {@link #view} gives it as a user sees it. Pin, shield and delete of a post are CircleHandlers' (TopRecord, ShieldRecord, DelRecord). The
 * follows and blacklists are MineHandlers'. {@link #events} lists who liked, commented, replied or
 * followed, for the notices.
 */
public class PostHandlers {

    /** A post or comment that is not (or no more) there: the screens close on it. */
    public static final String NO_RECORD = CircleHandlers.NO_RECORD, NO_COMMENT = "-304";
    /**
     * AddRecord: -3001 the post can't go in its circle (the service drops it), -3002 a picture
     * is not in the upload store (the service tries again, five times at most).
     */
    public static final String NOT_POSTED = "-3001", NO_PICTURE = "-3002";
    /**
     * Likes, comments, replies, deletes: -3301 can't be done (gone, not yours, liked already):
     * the services give up; -3302 means "send again" (the services resend).
     */
    public static final String REFUSED = "-3301", RESEND = "-3302";
    /** Rows a page. */
    static final int PAGE = 20;
    /** Replies shown under a comment in the post's list; ReplyDetailsActivity shows them all. */
    static final int SHOWN_REPLIES = 3;

    /** One like, comment, reply or follow: who did it to whom, and when (seconds). */
    public static final class Event {
        /** "like", "comment", "reply", "follow" */
        public final String type;
        public final String fromUid, toUid;
        /** the post ("" for a follow), the comment ("" unless a reply) */
        public final String recordId, commentId;
        /** the comment's or reply's content (Base64), "" otherwise */
        public final String content;
        public final long time = System.currentTimeMillis() / 1000;

        Event(String type, String fromUid, String toUid, String recordId, String commentId, String content) {
            this.type = type;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.recordId = recordId;
            this.commentId = commentId;
            this.content = content;
        }
    }

    /** A comment on a post (ReplyData_value fields) and its replies (Sec_reply fields), oldest first. */
    public static final class Comment {
        public final JSONObject fields = new JSONObject(new LinkedHashMap<String, Object>());
        public final List<JSONObject> replies = new ArrayList<JSONObject>();
    }

    final StubServer server;
    /** record_id to the u_ids that like it */
    public final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
    /** record_id to its comments, oldest first */
    public final Map<String, List<Comment>> comments = new HashMap<String, List<Comment>>();
    /** likes, comments, replies and follows, oldest first */
    public final List<Event> events = new ArrayList<Event>();
    private int lastRecord, lastComment, lastReply;

    PostHandlers(StubServer server) {
        this.server = server;
        server.on("AddRecord", true, this::addRecord);
        server.on("RecordDetail", true, this::recordDetail);
        server.on("CommentAndReply", true, this::commentAndReply);
        server.on("LikeRecord", true, call -> like(call, true));
        server.on("DelLike", true, call -> like(call, false));
        server.on("ReplyRecord", true, this::replyRecord);
        server.on("ReplyRecordSec", true, this::replyRecordSec);
        server.on("AllSecondReply", true, this::allSecondReply);
        server.on("DelReply", true, this::delReply);
        server.on("DelReplySec", true, this::delReplySec);
        server.on("Homepage", true, this::homepage);
        server.on("OtherCircles", true, this::otherCircles);
        server.on("OtherRecords", true, this::otherRecords);
        /* Follow / InBlacklist {other_uid} (UnFollow and OutBlacklist are MineHandlers') */
        server.on("Follow", true, call -> {
            String other = call.data().getString("other_uid");
            if (!server.users.containsKey(other) || call.user.uid.equals(other)) {
                return StubServer.reply(REFUSED, "用户不存在");
            }
            if (server.mine.follow(call.user.uid, other)) {
                events.add(new Event("follow", call.user.uid, other, "", "", ""));
            }
            return StubServer.ok(null);
        });
        server.on("InBlacklist", true, call -> {
            String other = call.data().getString("other_uid");
            if (!server.users.containsKey(other) || call.user.uid.equals(other)) {
                return StubServer.reply(REFUSED, "用户不存在");
            }
            server.mine.block(call.user.uid, other);
            return StubServer.ok(null);
        });
    }

    /**
     * AddRecord {data_key, title, content (Base64), visible_type, circle_id, web_url (Base64),
     * msg_type "0" pictures and text / "2" article, photo_array [{photo_key, photo_width,
     * photo_height}]}: a member's post in the circle. The reply's data is the post; a data_key
     * sent again gives the post it made.
     */
    JSONObject addRecord(StubServer.Call call) {
        JSONObject data = call.data();
        String uid = call.user.uid;
        String circleId = data.getString("circle_id");
        String dataKey = data.getString("data_key");
        if (server.circles.circle(circleId) == null || !server.circles.isMember(circleId, uid)
                || server.circles.isBlack(circleId, uid) || empty(dataKey)) {
            return StubServer.reply(NOT_POSTED, "不能在该频道发帖");
        }
        for (JSONObject record : server.circles.circle(circleId).records) {
            if (dataKey.equals(record.getString("data_key")) && uid.equals(record.getString("record_uid"))) {
                return StubServer.ok(view(record, uid));
            }
        }
        JSONArray photos = new JSONArray();
        JSONArray sent = data.getJSONArray("photo_array");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject given = sent.getJSONObject(i);
            String key = given.getString("photo_key");
            if (key == null || !server.files.containsKey(key)) {
                return StubServer.reply(NO_PICTURE, "图片不存在");
            }
            JSONObject photo = new JSONObject(new LinkedHashMap<String, Object>());
            photo.put("photo_key", key);
            photo.put("big_picture", server.fileUrl(key));
            photo.put("small_picture", server.fileUrl(key));
            photo.put("photo_width", given.getString("photo_width"));
            photo.put("photo_height", given.getString("photo_height"));
            photos.add(photo);
        }
        JSONObject info = call.user.info;
        JSONObject record = new JSONObject(new LinkedHashMap<String, Object>());
        // ids stay unique beside records that others added to a circle
        while (server.circles.record(String.valueOf(++lastRecord)) != null) {
            continue;
        }
        record.put("record_id", String.valueOf(lastRecord));
        record.put("record_uid", uid);
        record.put("data_key", dataKey);
        record.put("msg_type", "2".equals(data.getString("msg_type")) ? "2" : "0");
        record.put("title", text(data, "title"));
        record.put("content", text(data, "content"));
        record.put("web_url", text(data, "web_url"));
        record.put("visible_type", text(data, "visible_type"));
        record.put("nickname", text(info, "nickname"));
        record.put("avatar_url", text(info, "avatar_url"));
        record.put("avatar_url_small", text(info, "avatar_url_small"));
        record.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        record.put("photo_array", photos);
        record.put("like_count", "0");
        record.put("is_like", "0");
        record.put("reply_count", "0");
        record.put("is_auth", "0");
        server.circles.addRecord(circleId, record);
        return StubServer.ok(view(record, uid));
    }

    /** RecordDetail {record_id}: the post as the user sees it. */
    JSONObject recordDetail(StubServer.Call call) {
        JSONObject record = server.circles.record(call.data().getString("record_id"));
        if (record == null) {
            return StubServer.reply(NO_RECORD, "帖子已删除");
        }
        return StubServer.ok(view(record, call.user.uid));
    }

    /**
     * CommentAndReply {record_id, direction "0" from the start / "1" after comment_id}: the
     * comments, oldest first, each with its first replies (sec_reply) and the number not shown
     * (sec_more).
     */
    JSONObject commentAndReply(StubServer.Call call) {
        JSONObject data = call.data();
        String recordId = data.getString("record_id");
        JSONObject record = server.circles.record(recordId);
        if (record == null) {
            return StubServer.reply(NO_RECORD, "帖子已删除");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        boolean after = !"1".equals(data.getString("direction")) || empty(data.getString("comment_id"));
        for (Comment comment : commentsOf(recordId)) {
            if (after) {
                list.add(view(record, comment, call.user.uid));
            } else if (comment.fields.getString("comment_id").equals(data.getString("comment_id"))) {
                after = true;
            }
        }
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(PAGE, list.size())))));
        reply.put("can_refresh", "1");
        reply.put("can_loadmore", list.size() > PAGE ? "1" : "0");
        return reply;
    }

    /** LikeRecord / DelLike {record_id} */
    JSONObject like(StubServer.Call call, boolean like) {
        String recordId = call.data().getString("record_id");
        JSONObject record = server.circles.record(recordId);
        if (record == null) {
            return StubServer.reply(REFUSED, "帖子已删除");
        }
        Set<String> likers = likes.computeIfAbsent(recordId, id -> new LinkedHashSet<String>());
        if (like ? !likers.add(call.user.uid) : !likers.remove(call.user.uid)) {
            return StubServer.reply(REFUSED, like ? "已赞过" : "未赞过");
        }
        record.put("like_count", String.valueOf(likers.size()));
        if (like) {
            events.add(new Event("like", call.user.uid, record.getString("record_uid"), recordId, "", ""));
        }
        return StubServer.ok(null);
    }

    /**
     * ReplyRecord {data_key, content Base64, record_id}: a comment on the post. The reply's data
     * holds comment_id and the post's data_key (record_data_key); a data_key sent again gives the
     * comment it made.
     */
    public JSONObject replyRecord(StubServer.Call call) {
        JSONObject data = call.data();
        String recordId = data.getString("record_id");
        JSONObject record = server.circles.record(recordId);
        if (record == null || empty(data.getString("data_key")) || empty(data.getString("content"))) {
            return StubServer.reply(REFUSED, "帖子已删除");
        }
        Comment comment = commentByKey(data.getString("data_key"));
        if (comment == null) {
            List<Comment> list = commentsOf(recordId);
            comment = new Comment();
            JSONObject fields = comment.fields;
            fields.put("record_id", recordId);
            fields.put("comment_id", String.valueOf(++lastComment));
            fields.put("comment_uid", call.user.uid);
            fields.put("u_id", call.user.uid);
            fields.put("name", text(call.user.info, "nickname"));
            fields.put("avatar_url", text(call.user.info, "avatar_url_small"));
            fields.put("content", data.getString("content"));
            fields.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("floor", String.valueOf(list.isEmpty() ? 1
                    : Integer.parseInt(list.get(list.size() - 1).fields.getString("floor")) + 1));
            fields.put("data_key", data.getString("data_key"));
            fields.put("comment_type", "0");
            fields.put("msg_type", "0");
            fields.put("visible_type", "0");
            fields.put("audio", "");
            list.add(comment);
            count(record, 1);
            events.add(new Event("comment", call.user.uid, record.getString("record_uid"), recordId,
                    fields.getString("comment_id"), data.getString("content")));
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("comment_id", comment.fields.getString("comment_id"));
        reply.put("data_key", comment.fields.getString("data_key"));
        reply.put("record_data_key", record.getString("data_key"));
        return StubServer.ok(reply);
    }

    /**
     * ReplyRecordSec {data_key, content Base64, visible_type "1" whisper, sec_data_key (a reply's
     * or a comment's data_key) or comment_data_key}: a reply to a comment or to a reply.
     */
    JSONObject replyRecordSec(StubServer.Call call) {
        JSONObject data = call.data();
        String target = empty(data.getString("sec_data_key")) ? data.getString("comment_data_key")
                : data.getString("sec_data_key");
        Comment comment = commentByKey(target);
        JSONObject to = null;
        if (comment == null) {
            comment = commentOfReply(target);
            to = comment == null ? null : replyByKey(comment, target);
        }
        JSONObject record = comment == null ? null : server.circles.record(comment.fields.getString("record_id"));
        if (record == null || empty(data.getString("data_key")) || empty(data.getString("content"))) {
            return StubServer.reply(REFUSED, "评论已删除");
        }
        JSONObject sec = replyByKey(comment, data.getString("data_key"));
        if (sec == null) {
            String toUid = to == null ? comment.fields.getString("comment_uid") : to.getString("sec_uid");
            sec = new JSONObject(new LinkedHashMap<String, Object>());
            sec.put("sec_id", String.valueOf(++lastReply));
            sec.put("sec_data_key", data.getString("data_key"));
            sec.put("sec_uid", call.user.uid);
            sec.put("name", text(call.user.info, "nickname"));
            sec.put("avatar_url", text(call.user.info, "avatar_url_small"));
            sec.put("content", data.getString("content"));
            sec.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            sec.put("comment_type", "1");
            sec.put("reply_uid", toUid);
            sec.put("reply_name", nickname(toUid));
            sec.put("visible_type", "1".equals(data.getString("visible_type")) ? "1" : "0");
            comment.replies.add(sec);
            count(record, 1);
            events.add(new Event("reply", call.user.uid, toUid, record.getString("record_id"),
                    comment.fields.getString("comment_id"), data.getString("content")));
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("sec_id", sec.getString("sec_id"));
        reply.put("comment_id", comment.fields.getString("comment_id"));
        return StubServer.ok(reply);
    }

    /** AllSecondReply {comment_id, direction "0" / "1" after sec_id}: the replies the user may read. */
    JSONObject allSecondReply(StubServer.Call call) {
        JSONObject data = call.data();
        Comment comment = commentById(data.getString("comment_id"));
        if (comment == null) {
            return StubServer.reply(NO_COMMENT, "评论已删除");
        }
        JSONObject record = server.circles.record(comment.fields.getString("record_id"));
        if (record == null) {
            return StubServer.reply(NO_RECORD, "帖子已删除");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        boolean after = !"1".equals(data.getString("direction")) || empty(data.getString("sec_id"));
        for (JSONObject sec : readable(record, comment, call.user.uid)) {
            if (after) {
                list.add(sec);
            } else if (sec.getString("sec_id").equals(data.getString("sec_id"))) {
                after = true;
            }
        }
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(PAGE, list.size())))));
        reply.put("can_loadmore", list.size() > PAGE ? "1" : "0");
        return reply;
    }

    /** DelReply {comment_id, data_key}: the writer deletes the comment and its replies. */
    JSONObject delReply(StubServer.Call call) {
        Comment comment = commentById(call.data().getString("comment_id"));
        if (comment == null) {
            return StubServer.reply(NO_COMMENT, "评论已删除");
        }
        if (!call.user.uid.equals(comment.fields.getString("comment_uid"))) {
            return StubServer.reply(REFUSED, "只能删除自己的评论");
        }
        String recordId = comment.fields.getString("record_id");
        commentsOf(recordId).remove(comment);
        JSONObject record = server.circles.record(recordId);
        if (record != null) {
            count(record, -1 - comment.replies.size());
        }
        return StubServer.ok(null);
    }

    /** DelReplySec {comment_id, sec_id, ...}: the writer deletes a reply. */
    JSONObject delReplySec(StubServer.Call call) {
        JSONObject data = call.data();
        Comment comment = commentById(data.getString("comment_id"));
        JSONObject sec = null;
        for (int i = 0; comment != null && i < comment.replies.size(); i++) {
            if (comment.replies.get(i).getString("sec_id").equals(data.getString("sec_id"))) {
                sec = comment.replies.get(i);
            }
        }
        if (sec == null) {
            return StubServer.reply(REFUSED, "回复已删除");
        }
        if (!call.user.uid.equals(sec.getString("sec_uid"))) {
            return StubServer.reply(REFUSED, "只能删除自己的回复");
        }
        comment.replies.remove(sec);
        JSONObject record = server.circles.record(comment.fields.getString("record_id"));
        if (record != null) {
            count(record, -1);
        }
        return StubServer.ok(null);
    }

    /** Homepage {other_uid}: DBOtherInfoData of the user as the asker sees it. */
    JSONObject homepage(StubServer.Call call) {
        String other = call.data().getString("other_uid");
        StubServer.User user = other == null ? null : server.users.get(other);
        if (user == null) {
            return StubServer.reply(REFUSED, "用户不存在");
        }
        JSONObject info = new JSONObject(new LinkedHashMap<String, Object>());
        info.put("u_id", user.uid);
        for (String field : new String[]{"nickname", "avatar_url", "sex", "province", "city", "introduce"}) {
            info.put(field, text(user.info, field));
        }
        info.put("avatar_url_big", text(user.info, "avatar_url"));
        info.put("follow_count", String.valueOf(server.mine.following(user.uid).size()));
        info.put("follower_count", String.valueOf(server.mine.followers(user.uid).size()));
        info.put("is_follow", server.mine.follows(call.user.uid, user.uid) ? "1" : "0");
        info.put("is_black", server.mine.blocked(call.user.uid, user.uid) ? "1" : "0");
        return StubServer.ok(info);
    }

    /** OtherCircles {other_uid, page}: the circles the user is in (DBCircleListEntiy). */
    JSONObject otherCircles(StubServer.Call call) {
        String other = call.data().getString("other_uid");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (CircleHandlers.Circle circle : server.circles.circles.values()) {
            if (circle.members.contains(other)) {
                JSONObject entry = new JSONObject(new LinkedHashMap<String, Object>());
                entry.put("circle_id", circle.id);
                entry.put("name", circle.name);
                entry.put("avatar_url", circle.avatarUrl);
                entry.put("owner_uid", circle.ownerUid);
                entry.put("is_auth", "0");
                list.add(entry);
            }
        }
        int from = Math.min(list.size(), Math.max(0, call.data().getIntValue("page")) * PAGE);
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + PAGE)))));
        reply.put("can_loadmore", list.size() > from + PAGE ? "1" : "0");
        return reply;
    }

    /**
     * OtherRecords {other_uid, direction "0" / "1" after record_id}: the user's posts, newest
     * first, in the circles the asker may read (public ones and the asker's).
     */
    JSONObject otherRecords(StubServer.Call call) {
        JSONObject data = call.data();
        String other = data.getString("other_uid");
        List<JSONObject> list = new ArrayList<JSONObject>();
        boolean after = !"1".equals(data.getString("direction")) || empty(data.getString("record_id"));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (CircleHandlers.Circle circle : server.circles.circles.values()) {
            if ("0".equals(circle.type) || circle.members.contains(call.user.uid)) {
                for (JSONObject record : circle.records) {
                    if (other != null && other.equals(record.getString("record_uid"))) {
                        all.add(record);
                    }
                }
            }
        }
        all.sort((a, b) -> Integer.compare(Integer.parseInt(b.getString("record_id")),
                Integer.parseInt(a.getString("record_id"))));
        for (JSONObject record : all) {
            if (after) {
                list.add(view(record, call.user.uid));
            } else {
                after = record.getString("record_id").equals(data.getString("record_id"));
            }
        }
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(PAGE, list.size())))));
        reply.put("can_loadmore", list.size() > PAGE ? "1" : "0");
        return reply;
    }

    // ---- for the other areas ----

    /** The post as the user sees it: is_like, can_top (an admin), can_delete (writer or admin). */
    public JSONObject view(JSONObject record, String uid) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(record));
        String recordId = record.getString("record_id");
        String circleId = record.getString("circle_id");
        copy.put("is_like", likes.containsKey(recordId) && likes.get(recordId).contains(uid) ? "1" : "0");
        copy.put("can_top", server.circles.isAdmin(circleId, uid) ? "1" : "0");
        copy.put("can_delete", uid.equals(record.getString("record_uid")) || server.circles.isAdmin(circleId, uid) ? "1" : "0");
        return copy;
    }

    /** The comment of the id, or null. */
    public Comment commentById(String commentId) {
        for (List<Comment> list : comments.values()) {
            for (Comment comment : list) {
                if (comment.fields.getString("comment_id").equals(commentId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    // ---- helpers ----

    private List<Comment> commentsOf(String recordId) {
        return comments.computeIfAbsent(recordId, id -> new ArrayList<Comment>());
    }

    /** The comment as the user sees it: its first readable replies, sec_more the rest, can_delete. */
    private JSONObject view(JSONObject record, Comment comment, String uid) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(comment.fields));
        List<JSONObject> replies = readable(record, comment, uid);
        copy.put("sec_reply", new JSONArray(new ArrayList<Object>(replies.subList(0, Math.min(SHOWN_REPLIES, replies.size())))));
        copy.put("sec_more", String.valueOf(Math.max(0, replies.size() - SHOWN_REPLIES)));
        copy.put("can_delete", uid.equals(comment.fields.getString("comment_uid")) ? "1" : "0");
        return copy;
    }

    /** The replies the user may read: a whisper only its writer, the one it answers and the post's writer. */
    private List<JSONObject> readable(JSONObject record, Comment comment, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject sec : comment.replies) {
            if (!"1".equals(sec.getString("visible_type")) || uid.equals(sec.getString("sec_uid"))
                    || uid.equals(sec.getString("reply_uid")) || uid.equals(record.getString("record_uid"))) {
                JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(sec));
                copy.put("can_delete", uid.equals(sec.getString("sec_uid")) ? "1" : "0");
                list.add(copy);
            }
        }
        return list;
    }

    private Comment commentByKey(String dataKey) {
        for (List<Comment> list : comments.values()) {
            for (Comment comment : list) {
                if (comment.fields.getString("data_key").equals(dataKey)) {
                    return comment;
                }
            }
        }
        return null;
    }

    private Comment commentOfReply(String dataKey) {
        for (List<Comment> list : comments.values()) {
            for (Comment comment : list) {
                if (replyByKey(comment, dataKey) != null) {
                    return comment;
                }
            }
        }
        return null;
    }

    private static JSONObject replyByKey(Comment comment, String dataKey) {
        for (JSONObject sec : comment.replies) {
            if (sec.getString("sec_data_key").equals(dataKey)) {
                return sec;
            }
        }
        return null;
    }

    private static void count(JSONObject record, int change) {
        int count = 0;
        try {
            count = Integer.parseInt(record.getString("reply_count"));
        } catch (NumberFormatException e) {
            // none yet
        }
        record.put("reply_count", String.valueOf(Math.max(0, count + change)));
    }

    private String nickname(String uid) {
        StubServer.User user = uid == null ? null : server.users.get(uid);
        return user == null ? "" : text(user.info, "nickname");
    }

    private static String text(JSONObject data, String field) {
        String value = data.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
