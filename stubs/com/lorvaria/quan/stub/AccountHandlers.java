package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's account part (see StubServer), on the state under "account" in server-data.json:
 * "users" (kept in memory), "codes" (the SMS code last sent to each number; tests read them there).
 * A user is known by the access_token of the request's phead, given at login.
 * op_status: 1 done, 0 wrong SMS code, 2 not logged in, 3 number bound to another user.
 */
class AccountHandlers {
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        JSONObject account = server.data.getJSONObject("account");
        server.on(49, body -> sendCode(account, body));
        server.on(46, body -> login(account, body));
        server.on(51, body -> userInfo(account, body));
        server.on(50, body -> update(server, account, body));
    }

    /** funid 49: sends (keeps) a new SMS code for the number. */
    private static JSONObject sendCode(JSONObject account, JSONObject body) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        account.getJSONObject("codes").put(body.getString("mobnum"), code);
        return StubServer.ok();
    }

    /** funid 46: logs in by number and the code sent to it; a new number makes a new user. */
    private static JSONObject login(JSONObject account, JSONObject body) {
        String mobnum = body.getJSONObject("login_param").getString("loginName");
        if (!checkCode(account, mobnum, body.getString("scode"))) {
            return status(0, null);
        }
        JSONObject user = find(account, "mobnum", mobnum);
        if (user == null) {
            user = new JSONObject();
            user.put("userId", 10000 + account.getJSONArray("users").size() + 1);
            user.put("username", "券友" + mobnum.substring(7));
            user.put("mobnum", mobnum);
            user.put("sex", -1);
            user.put("daily_check_remind", 0);
            account.getJSONArray("users").add(user);
        }
        user.put("login_type", body.getJSONObject("login_param").getIntValue("loginType"));
        user.put("access_token", UUID.randomUUID().toString());
        return status(1, user);
    }

    /** funid 51: the user of the request, none when not logged in. */
    private static JSONObject userInfo(JSONObject account, JSONObject body) {
        return status(1, current(account, body));
    }

    /** funid 50: changes the nickname, sex, birthday, avatar, or the number (with the code sent to it). */
    private static JSONObject update(StubServer server, JSONObject account, JSONObject body) {
        JSONObject user = current(account, body);
        JSONObject wrap = body.getJSONObject("user_wrap");
        String mobnum = wrap.getString("mobnum");
        if (user == null) {
            return status(2, null);
        }
        if (mobnum != null) {
            JSONObject owner = find(account, "mobnum", mobnum);
            if (owner != null && owner != user) {
                return status(3, null);
            }
            if (!checkCode(account, mobnum, body.getString("scode"))) {
                return status(0, null);
            }
            user.put("mobnum", mobnum);
        }
        for (String key : new String[]{"username", "birthday"}) {
            if (wrap.getString(key) != null) {
                user.put(key, wrap.getString(key));
            }
        }
        user.put("sex", wrap.getIntValue("sex"));
        if (wrap.getString("avatarupload") != null) {
            user.put("avatarupload", wrap.getString("avatarupload"));
            user.put("avatar", server.baseUrl() + "avatar/" + user.get("userId") + ".jpg");
        }
        return status(1, user);
    }

    private static boolean checkCode(JSONObject account, String mobnum, String code) {
        JSONObject codes = account.getJSONObject("codes");
        if (mobnum == null || code == null || !code.equals(codes.getString(mobnum))) {
            return false;
        }
        codes.remove(mobnum);
        return true;
    }

    private static JSONObject current(JSONObject account, JSONObject body) {
        JSONObject phead = body.getJSONObject("phead");
        String token = phead == null ? null : phead.getString("access_token");
        return token == null || token.isEmpty() ? null : find(account, "access_token", token);
    }

    private static JSONObject find(JSONObject account, String key, String value) {
        for (int i = 0; i < account.getJSONArray("users").size(); i++) {
            JSONObject user = account.getJSONArray("users").getJSONObject(i);
            if (value.equals(user.getString(key))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject status(int opStatus, JSONObject user) {
        JSONObject response = StubServer.ok();
        response.put("op_status", opStatus);
        if (user != null) {
            JSONObject info = (JSONObject) user.clone();
            info.remove("avatarupload");
            response.put("user_info", info.toJSONString());
        }
        return response;
    }
}
