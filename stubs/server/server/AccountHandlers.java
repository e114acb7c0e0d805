package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The operations of accounts beyond the first login/register: auto-login, SMS codes, password reset, profile, bind phone, change password. Its data lives here; other areas read it through the server's field.
 */
public class AccountHandlers {

    /** CheckIdentCode-1: the code is not the one sent; RetrievePassword-1: no checked code behind it. */
    static final String WRONG_CODE = "-1004";

    /** The fields User-1 stores for each update_info of UpdateUserInfoActivity (5, the avatar, apart). */
    private static final String[][] UPDATE_FIELDS = {
            {}, {"nickname"}, {"sex"}, {"introduce"}, {"country", "province", "city"}, {},
            {"ownness", "birthday"}, {"company", "height"}};

    final StubServer server;
    /** the SMS codes sent: "type:mobile" to code (type 0 register, 1 reset password, 2 bind phone) */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** mobile to the retrieve_session handed out by a checked reset code */
    public final Map<String, String> retrieveSessions = new HashMap<String, String>();
    private final Random random = new Random();

    AccountHandlers(final StubServer server) {
        this.server = server;

        /* QueryLoginUser (LoginService): the user of the stored session, as Account-4 gives it. */
        server.on("QueryLoginUser", true, call -> {
            JSONObject reply = StubServer.ok(call.user.info);
            reply.put("session", call.session());
            return reply;
        });

        /*
         * SmsIdentCode-1 {mobile, type}: the SMS gateway's part. The code is written on the
         * server's console, where the user of the replacement reads it.
         */
        server.on("SmsIdentCode-1", false, call -> {
            JSONObject data = call.data();
            String mobile = text(data, "mobile");
            String type = text(data, "type");
            if (mobile.isEmpty()) {
                return StubServer.reply(StubServer.UNKNOWN_OPERATION, "手机号为空");
            }
            if (type.equals("0") && server.accounts.containsKey(mobile)) {
                return StubServer.reply(Handlers.ACCOUNT_EXISTS, "账号已存在");
            }
            if (type.equals("1") && !server.accounts.containsKey(mobile)) {
                return StubServer.reply(Handlers.UNKNOWN_ACCOUNT, "账号不存在");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(type + ":" + mobile, code);
            System.out.println("SMS to " + mobile + ": code " + code);
            return StubServer.ok(null);
        });

        /*
         * CheckIdentCode-1 {mobile, type, identifyingCode}: a code is good once. A reset code
         * gives data.retrieve_session; a bind code binds the phone to the session's user.
         */
        server.on("CheckIdentCode-1", false, call -> {
            JSONObject data = call.data();
            String mobile = text(data, "mobile");
            String type = text(data, "type");
            String code = smsCodes.get(type + ":" + mobile);
            if (code == null || !code.equals(text(data, "identifyingCode"))) {
                return StubServer.reply(WRONG_CODE, "验证码错误");
            }
            smsCodes.remove(type + ":" + mobile);
            JSONObject result = new JSONObject(new LinkedHashMap<String, Object>());
            if (type.equals("1")) {
                String retrieveSession = UUID.randomUUID().toString().replace("-", "");
                retrieveSessions.put(mobile, retrieveSession);
                result.put("retrieve_session", retrieveSession);
            } else if (type.equals("2")) {
                StubServer.User user = server.userOf(call.session());
                if (user == null) {
                    return StubServer.reply(StubServer.NO_SESSION, "请登录");
                }
                user.info.put("mobile", mobile);
            }
            return StubServer.ok(result);
        });

        /* RetrievePassword-1 {mobile, password (MD5), retrieve_session}: the new password. */
        server.on("RetrievePassword-1", false, call -> {
            JSONObject data = call.data();
            String mobile = text(data, "mobile");
            String retrieveSession = retrieveSessions.get(mobile);
            StubServer.User user = server.accounts.get(mobile);
            if (user == null || retrieveSession == null || !retrieveSession.equals(text(data, "retrieve_session"))) {
                return StubServer.reply(WRONG_CODE, "请重新获取验证码");
            }
            retrieveSessions.remove(mobile);
            user.password = text(data, "password");
            return StubServer.ok(null);
        });

        /*
         * User-1: the whole SendUpdateUserEntity; update_info names what changed (1 nickname,
         * 2 sex, 3 introduce, 4 region, 5 avatar = an uploaded key, 6 ownness/birthday,
         * 7 company/height). A field the entity leaves out keeps its value. The reply is the user.
         */
        server.on("User-1", true, call -> {
            JSONObject data = call.data();
            JSONObject info = call.user.info;
            int update;
            try {
                update = Integer.parseInt(text(data, "update_info"));
            } catch (NumberFormatException e) {
                update = 0;
            }
            if (update < 1 || update >= UPDATE_FIELDS.length) {
                return StubServer.reply(StubServer.UNKNOWN_OPERATION, "update_info: " + data.get("update_info"));
            }
            if (update == 5) {
                String key = text(data, "avatar_url");
                if (!server.files.containsKey(key)) {
                    return StubServer.reply(StubServer.UNKNOWN_OPERATION, "no such upload: " + key);
                }
                info.put("avatar_url", server.fileUrl(key));
                info.put("avatar_url_small", server.fileUrl(key));
            }
            for (String field : UPDATE_FIELDS[update]) {
                if (data.getString(field) != null) {
                    info.put(field, data.getString(field));
                }
            }
            return StubServer.ok(info);
        });

        /* Account-5 {old_pwd, new_pwd} (MD5): the old one must be the user's. */
        server.on("Account-5", true, call -> {
            JSONObject data = call.data();
            if (!call.user.password.equals(data.getString("old_pwd"))) {
                return StubServer.reply(Handlers.WRONG_PASSWORD, "原密码错误");
            }
            call.user.password = text(data, "new_pwd");
            return StubServer.ok(null);
        });

        /* Account-X (SettingsActivty, log out): the session ends. */
        server.on("Account-X", false, call -> {
            server.sessions.remove(call.session());
            return StubServer.ok(null);
        });
    }

    private static String text(JSONObject data, String field) {
        String value = data.getString(field);
        return value == null ? "" : value;
    }
}
