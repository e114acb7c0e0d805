package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The operations of circles: my/hot circles, search, categories, join and apply, create, circle
 * home, moderation of a circle's records, members, admins, blacklist. Its data lives
 * here; other areas read it through the server's field: {@link #circle}, {@link #isMember},
 * {@link #isAdmin}, {@link #isOwner}, {@link #isBlack}, {@link #addRecord}, {@link #record},
 * {@link #create} (posts and their tests), and
 * {@link #applications}, {@link #applicationsTo}, {@link #answer} (circle notices).
 */
public class CircleHandlers {

    /** Codes of this area: -5001 and -5002 are the ones CreateCirclePicActivity switches on. */
    public static final String ONE_A_DAY = "-5001", NAME_EXISTS = "-5002", NO_CIRCLE = "-5003",
            NOT_ALLOWED = "-5004", BLACKLISTED = "-5005", ADMINS_FULL = "-5006", MISSING = "-1";
    /** At most ten admins, the owner among them (CircleAdminListActivity shows n/10). */
    public static final int MAX_ADMINS = 10;
    /** Rows a page; MainBBSActivity stops loading more under 20. */
    static final int PAGE = 20;
    /** Circles a batch of hot circles ("change batch" gives the next). */
    static final int HOT_BATCH = 5;

    /** One circle: the fields of DBCircleDetailData it keeps, its people and its records. */
    public static final class Circle {
        public final String id;
        public final String number;
        /** Base64, as the app sends it */
        public final String name;
        /** "0" public, "1" private */
        public final String type;
        public final String ownerUid;
        public String avatarUrl;
        public final String classifyId;
        /** seconds */
        public final long createTime;
        /** u_ids in joining order, the owner first */
        public final List<String> members = new ArrayList<String>();
        /** u_ids of the admins, the owner first */
        public final List<String> admins = new ArrayList<String>();
        /** u_id to the end of the ban in seconds (0 = for good) */
        public final Map<String, Long> blacklist = new LinkedHashMap<String, Long>();
        /** u_id to the last day ("yyyy-MM-dd") the user signed in */
        public final Map<String, String> signs = new HashMap<String, String>();
        /**
         * The circle's records, oldest first: post JSON objects with the CircleRecordsListData
         * fields (record_id, record_uid, data_key, circle_id, msg_type, title, content, nickname,
         * avatar_url, avatar_url_small, create_time, photo_array, like_count, is_like,
         * reply_count, is_top ...). PostHandlers adds to it (see {@link #addRecord}).
         */
        public final List<JSONObject> records = new ArrayList<JSONObject>();

        Circle(String id, String name, String type, String ownerUid, String avatarUrl, String classifyId) {
            this.id = id;
            this.number = String.valueOf(100000 + Integer.parseInt(id));
            this.name = name;
            this.type = type;
            this.ownerUid = ownerUid;
            this.avatarUrl = avatarUrl;
            this.classifyId = classifyId;
            this.createTime = System.currentTimeMillis() / 1000;
            members.add(ownerUid);
            admins.add(ownerUid);
        }
    }

    /** An application to join a private circle, waiting for the owner's answer. */
    public static final class Application {
        public final String messageId;
        public final String circleId;
        public final String uid;
        /** seconds */
        public final long createTime;
        /** "0" undecided, "1" answered */
        public String dealStatus = "0";
        public boolean passed;

        Application(String messageId, String circleId, String uid) {
            this.messageId = messageId;
            this.circleId = circleId;
            this.uid = uid;
            this.createTime = System.currentTimeMillis() / 1000;
        }
    }

    final StubServer server;
    /** circle_id to circle, in creation order */
    public final Map<String, Circle> circles = new LinkedHashMap<String, Circle>();
    /** the categories: classify_id, classify_name (Base64); the last one takes what no other names */
    public final List<JSONObject> classify = new ArrayList<JSONObject>();
    /** applications to private circles, oldest first */
    public final List<Application> applications = new ArrayList<Application>();
    /** u_id to the record_ids the user shielded (hidden for that user only) */
    final Map<String, Set<String>> shielded = new HashMap<String, Set<String>>();
    /** u_id to the number of hot-circle batches given */
    final Map<String, Integer> hotBatches = new HashMap<String, Integer>();
    private int lastCircle, lastMessage;

    CircleHandlers(StubServer server) {
        this.server = server;
        // no screen creates categories: the server holds its own
        String[] names = {"健身", "跑步", "瑜伽", "减肥", "饮食", "其他"};
        for (int i = 0; i < names.length; i++) {
            JSONObject category = new JSONObject(new LinkedHashMap<String, Object>());
            category.put("classify_id", String.valueOf(i + 1));
            category.put("classify_name", StubServer.base64(names[i]));
            classify.add(category);
        }

        /* MyCircles {page}: the circles the user is in (DBCircleListEntiy) */
        server.on("MyCircles", true, call -> {
            JSONArray list = new JSONArray();
            for (Circle circle : circles.values()) {
                if (circle.members.contains(call.user.uid)) {
                    list.add(listEntry(circle));
                }
            }
            return StubServer.ok(list);
        });

        /* HotCircles {}: the most followed circles, a batch at a time; each call gives the next */
        server.on("HotCircles", true, call -> {
            List<Circle> hot = new ArrayList<Circle>(circles.values());
            hot.sort((a, b) -> Integer.compare(b.members.size() * 1000 + b.records.size(),
                    a.members.size() * 1000 + a.records.size()));
            JSONArray list = new JSONArray();
            if (!hot.isEmpty()) {
                int batches = (hot.size() + HOT_BATCH - 1) / HOT_BATCH;
                int batch = hotBatches.getOrDefault(call.user.uid, 0) % batches;
                hotBatches.put(call.user.uid, batch + 1);
                for (Circle circle : hot.subList(batch * HOT_BATCH, Math.min(hot.size(), (batch + 1) * HOT_BATCH))) {
                    list.add(listEntry(circle));
                }
            }
            return StubServer.ok(list);
        });

        /* SearchTopic {keyword Base64, page}: circles whose name holds the keyword, or whose number it is */
        server.on("SearchTopic", true, call -> {
            String keyword = decode(call.data().getString("keyword")).trim();
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Circle circle : circles.values()) {
                if (!keyword.isEmpty() && (decode(circle.name).contains(keyword) || circle.number.equals(keyword))) {
                    JSONObject entry = new JSONObject(new LinkedHashMap<String, Object>());
                    entry.put("circle_id", circle.id);
                    entry.put("name", circle.name);
                    entry.put("avatar_url", circle.avatarUrl);
                    entry.put("type", circle.type);
                    entry.put("member_count", String.valueOf(circle.members.size()));
                    found.add(entry);
                }
            }
            return page(found, call.data().getIntValue("page"));
        });

        /* CirclesClassify {}: the categories as Classify_Array; HotClassify {}: the ones with most circles first */
        server.on("CirclesClassify", true, call -> StubServer.ok(new JSONArray(new ArrayList<Object>(classify))));
        server.on("HotClassify", true, call -> {
            List<JSONObject> hot = new ArrayList<JSONObject>(classify);
            hot.sort((a, b) -> Integer.compare(inClassify(b.getString("classify_id")).size(),
                    inClassify(a.getString("classify_id")).size()));
            return StubServer.ok(new JSONArray(new ArrayList<Object>(hot)));
        });

        /* ClassifyCircles {classify_id, page}: the circles of one category */
        server.on("ClassifyCircles", true, call -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Circle circle : inClassify(call.data().getString("classify_id"))) {
                list.add(listEntry(circle));
            }
            return page(list, call.data().getIntValue("page"));
        });

        /*
         * ClassifyRecord {classify_id (none = all), page, first_time}: the hot records of the
         * category's circles the user may read, most liked and replied first; first_time (seconds)
         * keeps the pages of one listing together.
         */
        server.on("ClassifyRecord", true, call -> {
            JSONObject data = call.data();
            String classifyId = data.getString("classify_id");
            long firstTime = number(data.getString("first_time"));
            if (firstTime <= 0) {
                firstTime = System.currentTimeMillis() / 1000;
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Circle circle : circles.values()) {
                if ((classifyId == null || classifyId.isEmpty() || classifyId.equals(circle.classifyId))
                        && (circle.type.equals("0") || circle.members.contains(call.user.uid))) {
                    for (JSONObject record : visible(circle, call.user.uid)) {
                        if (number(record.getString("create_time")) <= firstTime) {
                            list.add(record);
                        }
                    }
                }
            }
            hot(list);
            JSONObject reply = page(list, data.getIntValue("page"));
            reply.put("first_time", String.valueOf(firstTime));
            return reply;
        });

        /* JoinCircle {circle_id}: a public circle takes the user in; for a private one it is an application */
        server.on("JoinCircle", true, call -> join(call.user.uid, call.data().getString("circle_id")));

        /* ApplyJoinCircle {circle_id}: asks the owner of a private circle */
        server.on("ApplyJoinCircle", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (isBlack(circle.id, call.user.uid)) {
                return StubServer.reply(BLACKLISTED, "你已被关进小黑屋");
            }
            if (!circle.members.contains(call.user.uid)) {
                apply(circle, call.user.uid);
            }
            return StubServer.ok(null);
        });

        /* QuitCircle {circle_id} (the whole DBCircleDetailData): the owner can't quit, only delete */
        server.on("QuitCircle", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (circle.ownerUid.equals(call.user.uid)) {
                return StubServer.reply(NOT_ALLOWED, "频道主不能退出频道");
            }
            circle.members.remove(call.user.uid);
            circle.admins.remove(call.user.uid);
            return StubServer.ok(null);
        });

        /* DeleteTopic-1 {circle_id} (the whole DBCircleDetailData): the owner deletes the circle */
        server.on("DeleteTopic-1", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (!circle.ownerUid.equals(call.user.uid)) {
                return StubServer.reply(NOT_ALLOWED, "只有频道主能删除频道");
            }
            circles.remove(circle.id);
            return StubServer.ok(null);
        });

        /*
         * CreateCircle {name Base64, data_key, type, photo = uploaded key}: one a day for a user,
         * no two circles of one name; the category is the first whose name the circle's holds.
         */
        server.on("CreateCircle", true, call -> {
            JSONObject data = call.data();
            String name = decode(data.getString("name")).trim();
            if (name.isEmpty()) {
                return StubServer.reply(MISSING, "频道名称为空");
            }
            String today = today();
            for (Circle circle : circles.values()) {
                if (decode(circle.name).trim().equals(name)) {
                    return StubServer.reply(NAME_EXISTS, "频道已存在");
                }
                if (circle.ownerUid.equals(call.user.uid) && day(circle.createTime).equals(today)) {
                    return StubServer.reply(ONE_A_DAY, "每天只能创建一个频道");
                }
            }
            String photo = data.getString("photo");
            Circle circle = create(call.user.uid, name, "1".equals(data.getString("type")) ? "1" : "0",
                    photo != null && server.files.containsKey(photo) ? server.fileUrl(photo) : "");
            JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
            reply.put("circle_id", circle.id);
            reply.put("data_key", data.getString("data_key"));
            return StubServer.ok(reply);
        });

        /* CircleDetail {circle_id}: DBCircleDetailData as the user sees it */
        server.on("CircleDetail", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            return StubServer.ok(detail(circle, call.user.uid));
        });

        /* SignCircle {circle_id}: a member's daily sign-in */
        server.on("SignCircle", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (!circle.members.contains(call.user.uid)) {
                return StubServer.reply(NOT_ALLOWED, "请先加入频道");
            }
            circle.signs.put(call.user.uid, today());
            return StubServer.ok(null);
        });

        /* CircleTopRecords {circle_id}: the pinned records, newest first */
        server.on("CircleTopRecords", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            JSONArray list = new JSONArray();
            for (JSONObject record : visible(circle, call.user.uid)) {
                if ("1".equals(record.getString("is_top"))) {
                    list.add(record);
                }
            }
            return StubServer.ok(list);
        });

        /*
         * CircleRecords {circle_id, record_id, direction}: the records that aren't pinned, newest
         * first; direction "1" gives the page after record_id.
         */
        server.on("CircleRecords", true, call -> {
            JSONObject data = call.data();
            Circle circle = circles.get(data.getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject record : visible(circle, call.user.uid)) {
                if (!"1".equals(record.getString("is_top"))) {
                    list.add(record);
                }
            }
            if ("1".equals(data.getString("direction"))) {
                String after = data.getString("record_id");
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getString("record_id").equals(after)) {
                        list = list.subList(i + 1, list.size());
                        break;
                    }
                }
            }
            return page(list, 0);
        });

        /* CircleHotRecords {circle_id, page}: the circle's records, most liked and replied first */
        server.on("CircleHotRecords", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            List<JSONObject> list = visible(circle, call.user.uid);
            hot(list);
            return page(list, call.data().getIntValue("page"));
        });

        /* TopRecord {record_id, data_key, is_top "1"/"0"}: an admin pins or unpins */
        server.on("TopRecord", true, call -> {
            JSONObject data = call.data();
            JSONObject record = record(data.getString("record_id"));
            if (record == null) {
                return StubServer.reply(NO_RECORD, "帖子已删除");
            }
            if (!isAdmin(record.getString("circle_id"), call.user.uid)) {
                return StubServer.reply(NOT_ALLOWED, "只有管理员能置顶");
            }
            record.put("is_top", "1".equals(data.getString("is_top")) ? "1" : "0");
            return StubServer.ok(null);
        });

        /* ShieldRecord {record_id}: hides a record from the user who asks */
        server.on("ShieldRecord", true, call -> {
            String recordId = call.data().getString("record_id");
            if (record(recordId) == null) {
                return StubServer.reply(NO_RECORD, "帖子已删除");
            }
            shielded.computeIfAbsent(call.user.uid, uid -> new HashSet<String>()).add(recordId);
            return StubServer.ok(null);
        });

        /*
         * DelRecord {record_id, data_key}: the writer, the owner, or an admin (for a record the
         * owner didn't write) deletes it, as PopWindowCircleMore offers.
         */
        server.on("DelRecord", true, call -> {
            JSONObject record = record(call.data().getString("record_id"));
            if (record == null) {
                return StubServer.reply(NO_RECORD, "帖子已删除");
            }
            Circle circle = circles.get(record.getString("circle_id"));
            String writer = record.getString("record_uid");
            if (!call.user.uid.equals(writer) && !circle.ownerUid.equals(call.user.uid)
                    && !(circle.admins.contains(call.user.uid) && !circle.ownerUid.equals(writer))) {
                return StubServer.reply(NOT_ALLOWED, "无权删除");
            }
            circle.records.remove(record);
            return StubServer.ok(null);
        });

        /*
         * SetCircleBlack {circle_id, other_uid, black_type}: an admin bans a user from posting and
         * joining, "1" for a day, "2" for a week, "3" for good; "0" lets the user out again.
         */
        server.on("SetCircleBlack", true, call -> {
            JSONObject data = call.data();
            Circle circle = circles.get(data.getString("circle_id"));
            String other = data.getString("other_uid");
            String kind = data.getString("black_type");
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (!circle.admins.contains(call.user.uid) || other == null || other.equals(circle.ownerUid)
                    || other.equals(call.user.uid) || !server.users.containsKey(other)) {
                return StubServer.reply(NOT_ALLOWED, "无权操作");
            }
            long now = System.currentTimeMillis() / 1000;
            if ("1".equals(kind)) {
                circle.blacklist.put(other, now + 24 * 3600);
            } else if ("2".equals(kind)) {
                circle.blacklist.put(other, now + 7 * 24 * 3600);
            } else if ("3".equals(kind)) {
                circle.blacklist.put(other, 0L);
            } else if ("0".equals(kind)) {
                circle.blacklist.remove(other);
            } else {
                return StubServer.reply(MISSING, "black_type有误");
            }
            return StubServer.ok(null);
        });

        /* CircleBlack {circle_id, page}: the banned users (ResultInteractionEntity) */
        server.on("CircleBlack", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (String uid : new ArrayList<String>(circle.blacklist.keySet())) {
                if (isBlack(circle.id, uid)) {
                    list.add(person(uid, null));
                }
            }
            return page(list, call.data().getIntValue("page"));
        });

        /* CircleMember {circle_id, page}: the members, type "2" owner, "1" admin, "0" member */
        server.on("CircleMember", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            return page(members(circle, ""), call.data().getIntValue("page"));
        });

        /* SearchMember {circle_id, page, keyword Base64}: the members whose nickname holds the keyword */
        server.on("SearchMember", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            return page(members(circle, decode(call.data().getString("keyword"))), call.data().getIntValue("page"));
        });

        /* DeleteMember {circle_id, other_uid}: an admin removes a member; only the owner removes an admin */
        server.on("DeleteMember", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            String other = call.data().getString("other_uid");
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (!circle.admins.contains(call.user.uid) || circle.ownerUid.equals(other)
                    || (circle.admins.contains(other) && !circle.ownerUid.equals(call.user.uid))) {
                return StubServer.reply(NOT_ALLOWED, "无权操作");
            }
            circle.members.remove(other);
            circle.admins.remove(other);
            return StubServer.ok(null);
        });

        /* CircleAdmin {circle_id, page}: the admins, the owner first */
        server.on("CircleAdmin", true, call -> {
            Circle circle = circles.get(call.data().getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (String uid : circle.admins) {
                list.add(person(uid, uid.equals(circle.ownerUid) ? "2" : "1"));
            }
            return page(list, call.data().getIntValue("page"));
        });

        /* UpdateCircleAdmin {circle_id, other_uid, type "1" add / "0" remove}: the owner picks from the members */
        server.on("UpdateCircleAdmin", true, call -> {
            JSONObject data = call.data();
            Circle circle = circles.get(data.getString("circle_id"));
            String other = data.getString("other_uid");
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (!circle.ownerUid.equals(call.user.uid) || circle.ownerUid.equals(other)) {
                return StubServer.reply(NOT_ALLOWED, "只有频道主能设置管理员");
            }
            if ("1".equals(data.getString("type"))) {
                if (!circle.members.contains(other)) {
                    return StubServer.reply(NOT_ALLOWED, "不是频道成员");
                }
                if (!circle.admins.contains(other)) {
                    if (circle.admins.size() >= MAX_ADMINS) {
                        return StubServer.reply(ADMINS_FULL, "管理员最多10人");
                    }
                    circle.admins.add(other);
                }
            } else {
                circle.admins.remove(other);
            }
            return StubServer.ok(null);
        });

        /* UpdateCirclePhoto {circle_id, photo = uploaded key}: an admin changes the picture */
        server.on("UpdateCirclePhoto", true, call -> {
            JSONObject data = call.data();
            Circle circle = circles.get(data.getString("circle_id"));
            if (circle == null) {
                return StubServer.reply(NO_CIRCLE, "频道不存在");
            }
            if (!circle.admins.contains(call.user.uid)) {
                return StubServer.reply(NOT_ALLOWED, "无权操作");
            }
            if (!server.files.containsKey(data.getString("photo"))) {
                return StubServer.reply(MISSING, "图片不存在");
            }
            circle.avatarUrl = server.fileUrl(data.getString("photo"));
            return StubServer.ok(null);
        });
    }

    /** DelRecord/TopRecord/ShieldRecord: no such record (BBSDeailsActivity's code for it). */
    public static final String NO_RECORD = "-303";

    // ---- for the other areas ----

    /**
     * Makes a circle of the owner (name as plain text, type "0" public / "1" private); the
     * category is the first whose name the circle's name holds, else the last ("其他").
     */
    public Circle create(String ownerUid, String name, String type, String avatarUrl) {
        String classifyId = classify.get(classify.size() - 1).getString("classify_id");
        for (JSONObject category : classify) {
            if (name.contains(decode(category.getString("classify_name")))) {
                classifyId = category.getString("classify_id");
                break;
            }
        }
        Circle circle = new Circle(String.valueOf(++lastCircle), StubServer.base64(name), type, ownerUid,
                avatarUrl, classifyId);
        circles.put(circle.id, circle);
        return circle;
    }

    /** The circle of the id, or null. */
    public Circle circle(String circleId) {
        return circleId == null ? null : circles.get(circleId);
    }

    public boolean isMember(String circleId, String uid) {
        Circle circle = circle(circleId);
        return circle != null && circle.members.contains(uid);
    }

    public boolean isAdmin(String circleId, String uid) {
        Circle circle = circle(circleId);
        return circle != null && circle.admins.contains(uid);
    }

    public boolean isOwner(String circleId, String uid) {
        Circle circle = circle(circleId);
        return circle != null && circle.ownerUid.equals(uid);
    }

    /** True while the user is banned from the circle (a ban that ran out ends here). */
    public boolean isBlack(String circleId, String uid) {
        Circle circle = circle(circleId);
        Long until = circle == null ? null : circle.blacklist.get(uid);
        if (until == null) {
            return false;
        }
        if (until != 0 && until < System.currentTimeMillis() / 1000) {
            circle.blacklist.remove(uid);
            return false;
        }
        return true;
    }

    /**
     * Adds a record (post JSON with the CircleRecordsListData fields) to its circle; circle_id,
     * circle_name and is_top are filled in when missing. False when there is no such circle.
     */
    public boolean addRecord(String circleId, JSONObject record) {
        Circle circle = circle(circleId);
        if (circle == null) {
            return false;
        }
        record.put("circle_id", circleId);
        record.putIfAbsent("circle_name", circle.name);
        record.putIfAbsent("is_top", "0");
        circle.records.add(record);
        return true;
    }

    /** The stored record of the id in any circle, or null. */
    public JSONObject record(String recordId) {
        for (Circle circle : circles.values()) {
            for (JSONObject record : circle.records) {
                if (record.getString("record_id") != null && record.getString("record_id").equals(recordId)) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The applications to the circles the user owns, oldest first. */
    public List<Application> applicationsTo(String ownerUid) {
        List<Application> list = new ArrayList<Application>();
        for (Application application : applications) {
            Circle circle = circles.get(application.circleId);
            if (circle != null && circle.ownerUid.equals(ownerUid)) {
                list.add(application);
            }
        }
        return list;
    }

    /** The owner's answer to an application (DealApplyJoin): a pass makes the applicant a member. */
    public void answer(Application application, boolean pass) {
        application.dealStatus = "1";
        application.passed = pass;
        Circle circle = circles.get(application.circleId);
        if (pass && circle != null && !circle.members.contains(application.uid)) {
            circle.members.add(application.uid);
        }
    }

    /** DBCircleDetailData of the circle as the user sees it. */
    public JSONObject detail(Circle circle, String uid) {
        JSONObject detail = new JSONObject(new LinkedHashMap<String, Object>());
        detail.put("circle_id", circle.id);
        detail.put("name", circle.name);
        detail.put("avatar_url", circle.avatarUrl);
        detail.put("background_photo", circle.avatarUrl);
        detail.put("type", circle.type);
        detail.put("owner_uid", circle.ownerUid);
        detail.put("owner_name", nickname(circle.ownerUid));
        detail.put("admin_uids", new JSONArray(new ArrayList<Object>(circle.admins)));
        detail.put("is_member", circle.members.contains(uid) ? "1" : "0");
        detail.put("is_sign", today().equals(circle.signs.get(uid)) ? "1" : "0");
        detail.put("is_black", isBlack(circle.id, uid) ? "1" : "0");
        detail.put("is_auth", "0");
        detail.put("member_count", String.valueOf(circle.members.size()));
        detail.put("number", circle.number);
        detail.put("admin_count", String.valueOf(circle.admins.size()));
        int blacks = 0;
        for (String other : new ArrayList<String>(circle.blacklist.keySet())) {
            if (isBlack(circle.id, other)) {
                blacks++;
            }
        }
        detail.put("black_count", String.valueOf(blacks));
        detail.put("create_time", String.valueOf(circle.createTime));
        return detail;
    }

    // ---- helpers ----

    private JSONObject join(String uid, String circleId) {
        Circle circle = circles.get(circleId);
        if (circle == null) {
            return StubServer.reply(NO_CIRCLE, "频道不存在");
        }
        if (isBlack(circleId, uid)) {
            return StubServer.reply(BLACKLISTED, "你已被关进小黑屋");
        }
        if (!circle.members.contains(uid)) {
            if (circle.type.equals("1")) {
                apply(circle, uid);
            } else {
                circle.members.add(uid);
            }
        }
        return StubServer.ok(null);
    }

    /** Records an application unless one of the user's is still waiting. */
    private void apply(Circle circle, String uid) {
        for (Application application : applications) {
            if (application.circleId.equals(circle.id) && application.uid.equals(uid)
                    && application.dealStatus.equals("0")) {
                return;
            }
        }
        applications.add(new Application(String.valueOf(++lastMessage), circle.id, uid));
    }

    /** DBCircleListEntiy of a circle. */
    private JSONObject listEntry(Circle circle) {
        JSONObject entry = new JSONObject(new LinkedHashMap<String, Object>());
        entry.put("circle_id", circle.id);
        entry.put("name", circle.name);
        entry.put("avatar_url", circle.avatarUrl);
        entry.put("owner_uid", circle.ownerUid);
        entry.put("is_auth", "0");
        return entry;
    }

    private List<Circle> inClassify(String classifyId) {
        List<Circle> list = new ArrayList<Circle>();
        for (Circle circle : circles.values()) {
            if (circle.classifyId.equals(classifyId)) {
                list.add(circle);
            }
        }
        return list;
    }

    /** The circle's records the user hasn't shielded, newest first, as the user sees them, with the circle's name. */
    private List<JSONObject> visible(Circle circle, String uid) {
        Set<String> hidden = shielded.getOrDefault(uid, Collections.<String>emptySet());
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = circle.records.size() - 1; i >= 0; i--) {
            JSONObject record = circle.records.get(i);
            if (!hidden.contains(record.getString("record_id"))) {
                JSONObject copy = server.posts.view(record, uid);
                copy.put("circle_name", circle.name);
                list.add(copy);
            }
        }
        return list;
    }

    /** Most liked and replied first; the newest first among equals (the sort is stable). */
    private static void hot(List<JSONObject> records) {
        records.sort((a, b) -> Long.compare(number(b.getString("like_count")) + number(b.getString("reply_count")),
                number(a.getString("like_count")) + number(a.getString("reply_count"))));
    }

    private List<JSONObject> members(Circle circle, String keyword) {
        List<String> order = new ArrayList<String>(circle.admins);
        for (String uid : circle.members) {
            if (!order.contains(uid)) {
                order.add(uid);
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String uid : order) {
            if (circle.members.contains(uid) && decode(nickname(uid)).contains(keyword)) {
                list.add(person(uid, uid.equals(circle.ownerUid) ? "2" : circle.admins.contains(uid) ? "1" : "0"));
            }
        }
        return list;
    }

    /** ResultInteractionEntity of a user. */
    private JSONObject person(String uid, String type) {
        StubServer.User user = server.users.get(uid);
        JSONObject person = new JSONObject(new LinkedHashMap<String, Object>());
        person.put("u_id", uid);
        person.put("name", nickname(uid));
        person.put("avatar_url", user == null ? "" : user.info.getString("avatar_url"));
        if (type != null) {
            person.put("type", type);
        }
        person.put("height", user == null ? "" : user.info.getString("height"));
        return person;
    }

    private String nickname(String uid) {
        StubServer.User user = server.users.get(uid);
        String nickname = user == null ? null : user.info.getString("nickname");
        return nickname == null ? "" : nickname;
    }

    /** One page of a list: data, can_loadmore. */
    private static JSONObject page(List<JSONObject> list, int page) {
        int from = Math.min(list.size(), Math.max(0, page) * PAGE);
        int to = Math.min(list.size(), from + PAGE);
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(list.subList(from, to))));
        reply.put("can_loadmore", to < list.size() ? "1" : "0");
        return reply;
    }

    static String decode(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return day(System.currentTimeMillis() / 1000);
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
