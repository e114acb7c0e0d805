package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * The operations of the first areas: accounts (Account-4 login, Account-1 register), the upload
 * tokens, the version check, and the binding of the IM socket.
 */
public class Handlers {

    /** Account-4: no such account / wrong password (LoginActivity). */
    static final String UNKNOWN_ACCOUNT = "-1001", WRONG_PASSWORD = "-1002";
    /** Account-1: the phone number is registered already (UserInfoActivity shows result_message). */
    static final String ACCOUNT_EXISTS = "-1003";

    static void register(final StubServer server) {
        // the version record: the app's own version, so no update is offered to it
        server.version.put("version", "1.0");
        server.version.put("update_status", "1");
        server.version.put("content", StubServer.base64("1.0"));
        // the package the record names (update_url), served from the upload store
        server.files.put("health580-1.0.apk", "health580 1.0".getBytes(java.nio.charset.StandardCharsets.UTF_8));

        /* /account/accountOpt Account-4: data {account, account_type, password (MD5), ...} */
        server.on("Account-4", false, call -> {
            JSONObject data = call.data();
            StubServer.User user = server.accounts.get(data.getString("account"));
            if (user == null) {
                return StubServer.reply(UNKNOWN_ACCOUNT, "账号不存在");
            }
            if (!user.password.equals(data.getString("password"))) {
                return StubServer.reply(WRONG_PASSWORD, "密码错误");
            }
            JSONObject reply = StubServer.ok(user.info);
            reply.put("session", server.newSession(user));
            return reply;
        });

        /*
         * /account/accountOpt Account-1: data = the SendRegisterEntity of PassSetActivity and
         * UserInfoActivity (mobile, password MD5, nickname and introduce Base64, sex, country,
         * province, city, birthday, height, ownness, avatar_url = the uploaded key). The reply
         * carries data.session and the user as "user_info".
         */
        server.on("Account-1", false, call -> {
            JSONObject data = call.data();
            String mobile = data.getString("mobile");
            String password = data.getString("password");
            if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) {
                return StubServer.reply(StubServer.UNKNOWN_OPERATION, "手机号或密码为空");
            }
            if (server.accounts.containsKey(mobile)) {
                return StubServer.reply(ACCOUNT_EXISTS, "账号已存在");
            }
            StubServer.User user = register(server, data);
            String session = server.newSession(user);
            JSONObject reply = StubServer.ok(new JSONObject(new LinkedHashMap<String, Object>()));
            reply.getJSONObject("data").put("session", session);
            reply.put("session", session);
            reply.put("user_info", user.info);
            return reply;
        });

        /*
         * /parameter/parameterOpt Qiniu_UploadToken: the head-photo and the record upload tokens.
         * GetQiniuTokenService asks before any login (StartActivity, LoginActivity), and
         * registration uploads the head photo without a session, so no login is needed; the
         * tokens stay valid while the server runs.
         */
        server.on("Qiniu_UploadToken", false, call -> {
            JSONObject tokens = new JSONObject(new LinkedHashMap<String, Object>());
            tokens.put("headphoto_uploadtoken", newToken(server));
            tokens.put("record_uploadtoken", newToken(server));
            return StubServer.ok(tokens);
        });

        /*
         * /parameter/parameterOpt Android_VerUpdate: ResultVersionEntity {version, update_status
         * ("0" = up to date), update_url, content Base64}.
         */
        server.on("Android_VerUpdate", false, call -> {
            JSONObject record = new JSONObject(new LinkedHashMap<String, Object>(server.version));
            String version = record.getString("version");
            if (!older(call.envelope.getString("app_ver"), version)) {
                record.put("update_status", "0");
            }
            record.put("update_url", server.fileUrl("health580-" + version + ".apk"));
            return StubServer.ok(record);
        });

        /* IM BindUid-1: binds the connection to the session's user; "3" sends the app to login. */
        server.onIm("BindUid-1", (call, client) -> {
            StubServer.User user = server.userOf(call.session());
            if (user == null) {
                return StubServer.reply(StubServer.NO_SESSION, "请登录");
            }
            client.user = user;
            server.chat.bound(client, call.session());
            server.notices.bound(user);
            return StubServer.ok(null);
        });

        server.onIm("UnbindUid-1", (call, client) -> {
            client.user = null;
            return StubServer.ok(null);
        });
    }

    /**
     * Adds a user from the fields of a SendRegisterEntity (mobile, password MD5, nickname and
     * introduce Base64, sex, region, birthday, height, ownness, avatar_url = an uploaded key).
     */
    public static StubServer.User register(StubServer server, JSONObject data) {
        StubServer.User user = server.addUser(data.getString("mobile"), data.getString("password"));
        JSONObject info = user.info;
        info.put("u_id", user.uid);
        info.put("number", String.valueOf(Integer.parseInt(user.uid) + 5800000));
        info.put("doing", info.getString("number"));
        info.put("mobile", user.account);
        for (String field : new String[]{"nickname", "sex", "introduce", "country", "province", "city",
                "birthday", "height", "ownness"}) {
            info.put(field, text(data, field));
        }
        String avatarKey = text(data, "avatar_url");
        String avatar = server.files.containsKey(avatarKey) ? server.fileUrl(avatarKey) : "";
        info.put("avatar_url", avatar);
        info.put("avatar_url_small", avatar);
        info.put("remark", "");
        // the remembered phone, Base64 (LoginActivity decodes it once)
        info.put("remark_phone", JSONArray.toJSONString(new String[]{StubServer.base64(user.account)}));
        info.put("company", "");
        info.put("level", "0");
        return user;
    }

    private static String text(JSONObject data, String field) {
        String value = data.getString(field);
        return value == null ? "" : value;
    }

    private static String newToken(StubServer server) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.uploadTokens.add(token);
        return token;
    }

    /** True when version a (as "1.2.3") is before version b; an unknown a counts as current. */
    static boolean older(String a, String b) {
        if (a == null || a.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
