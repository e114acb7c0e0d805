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
 * The operations of me: dashboard, settings, blacklist, follows, fans, health archive. Its data lives here; other areas read it through the server's field.
 * The social graph (follows, the personal blacklists) is kept here for every area: the home page
 * (Follow, InBlacklist), chat and notices use {@link #follow}, {@link #unfollow},
 * {@link #following}, {@link #followers}, {@link #block}, {@link #unblock}, {@link #blocked}.
 */
public class MineHandlers {

    /** Rows a page of the lists (page is 0-based). */
    static final int PAGE_SIZE = 20;
    /** UpdateArchives / UpdateFile / ArchivesDetail: no such record (CaseFileDetailsActivity closes on it). */
    static final String NO_RECORD = "-1";
    /** AddArchives / UpdateFile: a file_key that is not in the upload store (the services retry, then drop it). */
    static final String NO_FILE = "-3002";

    final StubServer server;
    /** user id to the ids the user follows, in the order followed */
    final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    /** user id to the ids on the user's blacklist */
    final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    /** archive records (DBCaseFileData fields and the owner's u_id), newest first */
    public final List<JSONObject> archives = new ArrayList<JSONObject>();
    private int lastRecordId;
    /** the partner institutions {name, url}, Base64 (ResultCooperateEntity): no screen makes them, so they are seeded */
    final JSONArray partners = new JSONArray();

    MineHandlers(StubServer server) {
        this.server = server;
        partners.add(partner("健康体检中心", "http://partner.example/checkup"));
        partners.add(partner("社区卫生服务站", ""));

        /* /company/companyOpt CooperateList: the partner grid of the me screen (MainMineActivity, cache 306) */
        server.on("CooperateList", false, call -> StubServer.ok(partners));

        /* /homepage/homepageOpt MyPublisher {page}: the people I follow; paged by sum_page (FollowActivity, SponsorChatActivity) */
        server.on("MyPublisher", true, call -> {
            List<String> ids = following(call.user.uid);
            int page = page(call.data());
            JSONObject reply = StubServer.ok(people(ids, page));
            reply.put("sum_page", String.valueOf((ids.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return reply;
        });

        /* UnFollow {other_uid} */
        server.on("UnFollow", true, call -> {
            unfollow(call.user.uid, call.data().getString("other_uid"));
            return StubServer.ok(null);
        });

        /* MyFollower {page}: my fans; can_loadmore "1" while there is more (MyFansActivity) */
        server.on("MyFollower", true, call -> pageOfPeople(followers(call.user.uid), page(call.data())));

        /* MyBlackList {page}: my blacklist (mine.BlackListActivity) */
        server.on("MyBlackList", true, call -> pageOfPeople(blacklist(call.user.uid), page(call.data())));

        /* OutBlacklist {other_uid} */
        server.on("OutBlacklist", true, call -> {
            unblock(call.user.uid, call.data().getString("other_uid"));
            return StubServer.ok(null);
        });

        /*
         * MyRecords {direction "0" first page | "1" after record_id}: the user's own posts in all
         * circles (server.circles), newest first, as the user sees them (server.posts.view)
         * (MyRecordsActivity).
         */
        server.on("MyRecords", true, call -> {
            JSONObject data = call.data();
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (CircleHandlers.Circle circle : server.circles.circles.values()) {
                for (JSONObject record : circle.records) {
                    if (call.user.uid.equals(record.getString("record_uid"))) {
                        mine.add(record);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(number(b.getString("record_id")), number(a.getString("record_id"))));
            // load more: the records after the last one the screen holds
            String last = data.getString("record_id");
            boolean more = "1".equals(data.getString("direction")) && !empty(last);
            int from = more ? mine.size() : 0;
            for (int i = 0; more && i < mine.size(); i++) {
                if (mine.get(i).getString("record_id").equals(last)) {
                    from = i + 1;
                }
            }
            JSONArray list = new JSONArray();
            for (int i = from; i < mine.size() && i < from + PAGE_SIZE; i++) {
                list.add(server.posts.view(mine.get(i), call.user.uid));
            }
            JSONObject reply = StubServer.ok(list);
            reply.put("can_loadmore", mine.size() > from + PAGE_SIZE ? "1" : "0");
            return reply;
        });

        /* /archives/archivesOpt ArchivesList {page}: the user's archive records (MyCaseFileActivity) */
        server.on("ArchivesList", true, call -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject record : archives) {
                if (call.user.uid.equals(record.getString("u_id"))) {
                    mine.add(record);
                }
            }
            return page(mine, page(call.data()));
        });

        /*
         * AddArchives {data_key, file_array [{file_key, width, height}], date_timestamp}: a new
         * record from uploaded photos (UploadCaseFileService). The reply's data is the record; a
         * data_key that is known already gives that record again.
         */
        server.on("AddArchives", true, call -> {
            JSONObject data = call.data();
            String dataKey = data.getString("data_key");
            JSONObject record = archive(call.user.uid, dataKey);
            if (record != null) {
                return StubServer.ok(record);
            }
            JSONArray files = files(data.getJSONArray("file_array"));
            if (files == null || empty(dataKey)) {
                return StubServer.reply(NO_FILE, "文件不存在");
            }
            record = new JSONObject(new LinkedHashMap<String, Object>());
            record.put("u_id", call.user.uid);
            record.put("record_id", String.valueOf(++lastRecordId));
            record.put("data_key", dataKey);
            record.put("date_timestamp", data.getString("date_timestamp"));
            record.put("type", "1");
            record.put("file_array", files);
            archives.add(0, record);
            return StubServer.ok(record);
        });

        /*
         * UpdateArchives {data_key, is_delete "1" deletes, opt_type "1" date_timestamp | "2" type}:
         * the user's own record.
         */
        server.on("UpdateArchives", true, call -> {
            JSONObject data = call.data();
            JSONObject record = archive(call.user.uid, data.getString("data_key"));
            if (record == null) {
                return StubServer.reply(NO_RECORD, "档案不存在");
            }
            if ("1".equals(data.getString("is_delete"))) {
                archives.remove(record);
            } else if ("2".equals(data.getString("opt_type"))) {
                record.put("type", data.getString("type"));
            } else {
                record.put("date_timestamp", data.getString("date_timestamp"));
            }
            return StubServer.ok(record);
        });

        /*
         * UpdateFile {data_key, opt_type "1" adds | "2" deletes, file_array [{file_key, ...}]}: the
         * photos of the user's record. The reply carries data_key and the record's file_array as
         * data (UploadCaseFileAddImageService).
         */
        server.on("UpdateFile", true, call -> {
            JSONObject data = call.data();
            JSONObject record = archive(call.user.uid, data.getString("data_key"));
            if (record == null) {
                return StubServer.reply(NO_RECORD, "档案不存在");
            }
            JSONArray files = record.getJSONArray("file_array");
            JSONArray given = data.getJSONArray("file_array");
            if ("1".equals(data.getString("opt_type"))) {
                JSONArray added = files(given);
                if (added == null) {
                    return StubServer.reply(NO_FILE, "文件不存在");
                }
                files.addAll(added);
            } else if (given != null) {
                for (int i = 0; i < given.size(); i++) {
                    String key = given.getJSONObject(i).getString("file_key");
                    files.removeIf(file -> ((JSONObject) file).getString("file_key").equals(key));
                }
            }
            JSONObject reply = StubServer.ok(files);
            reply.put("data_key", record.getString("data_key"));
            return reply;
        });

        /* ArchivesDetail {record_id}: one record, also of another user (shared into a chat) */
        server.on("ArchivesDetail", true, call -> {
            String recordId = call.data().getString("record_id");
            for (JSONObject record : archives) {
                if (record.getString("record_id").equals(recordId)) {
                    return StubServer.ok(record);
                }
            }
            return StubServer.reply(NO_RECORD, "档案不存在");
        });
    }

    // ---- the social graph, for every area ----

    /** The user follows other; false when already followed, or either is unknown. */
    public boolean follow(String uid, String other) {
        return known(uid, other) && set(follows, uid).add(other);
    }

    public boolean unfollow(String uid, String other) {
        return set(follows, uid).remove(other);
    }

    public boolean follows(String uid, String other) {
        return set(follows, uid).contains(other);
    }

    /** The ids the user follows, in the order followed. */
    public List<String> following(String uid) {
        return new ArrayList<String>(set(follows, uid));
    }

    /** The ids of the user's fans. */
    public List<String> followers(String uid) {
        List<String> fans = new ArrayList<String>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /** The user puts other on the blacklist; false when already there, or either is unknown. */
    public boolean block(String uid, String other) {
        return known(uid, other) && set(blacklists, uid).add(other);
    }

    public boolean unblock(String uid, String other) {
        return set(blacklists, uid).remove(other);
    }

    public boolean blocked(String uid, String other) {
        return set(blacklists, uid).contains(other);
    }

    public List<String> blacklist(String uid) {
        return new ArrayList<String>(set(blacklists, uid));
    }

    /** The user's archive record of that data_key, or null. */
    public JSONObject archive(String uid, String dataKey) {
        for (JSONObject record : archives) {
            if (record.getString("u_id").equals(uid) && record.getString("data_key").equals(dataKey)) {
                return record;
            }
        }
        return null;
    }

    // ---- helpers ----

    private boolean known(String uid, String other) {
        return other != null && !other.equals(uid) && server.users.containsKey(uid) && server.users.containsKey(other);
    }

    private static Set<String> set(Map<String, Set<String>> map, String uid) {
        Set<String> set = map.get(uid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            map.put(uid, set);
        }
        return set;
    }

    /** A user as a ResultInteractionEntity: u_id, name (Base64), avatar_url, type "0" (no role label). */
    private JSONObject person(String uid) {
        StubServer.User user = server.users.get(uid);
        JSONObject person = new JSONObject(new LinkedHashMap<String, Object>());
        person.put("u_id", uid);
        person.put("name", user == null ? "" : user.info.getString("nickname"));
        person.put("avatar_url", user == null ? "" : user.info.getString("avatar_url_small"));
        person.put("type", "0");
        return person;
    }

    private JSONArray people(List<String> ids, int page) {
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < ids.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(person(ids.get(i)));
        }
        return list;
    }

    private JSONObject pageOfPeople(List<String> ids, int page) {
        JSONObject reply = StubServer.ok(people(ids, page));
        reply.put("can_loadmore", ids.size() > (page + 1) * PAGE_SIZE ? "1" : "0");
        return reply;
    }

    private static JSONObject page(List<JSONObject> rows, int page) {
        int from = Math.min(rows.size(), page * PAGE_SIZE);
        JSONObject reply = StubServer.ok(new JSONArray(new ArrayList<Object>(
                rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)))));
        reply.put("can_loadmore", rows.size() > from + PAGE_SIZE ? "1" : "0");
        return reply;
    }

    private static int page(JSONObject data) {
        try {
            return Math.max(0, Integer.parseInt(data.getString("page")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The sent files as stored CaseFileImageEntity objects (file_key, file_url served by the
     * upload store, also as the small pictures, width, height), or null when a key was never uploaded.
     */
    private JSONArray files(JSONArray sent) {
        JSONArray files = new JSONArray();
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject given = sent.getJSONObject(i);
            String key = given.getString("file_key");
            if (key == null || !server.files.containsKey(key)) {
                return null;
            }
            JSONObject file = new JSONObject(new LinkedHashMap<String, Object>());
            file.put("file_key", key);
            file.put("file_url", server.fileUrl(key));
            file.put("small_picture", server.fileUrl(key));
            file.put("ep_small_picture", server.fileUrl(key));
            file.put("width", given.getString("width"));
            file.put("height", given.getString("height"));
            files.add(file);
        }
        return files;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static JSONObject partner(String name, String url) {
        JSONObject partner = new JSONObject(new LinkedHashMap<String, Object>());
        partner.put("name", StubServer.base64(name));
        partner.put("url", StubServer.base64(url));
        return partner;
    }
}
