package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's push part (see StubServer): funid 666 keeps each uploaded Getui client id under
 * "push" / "clients" in server-data.json, with the logout token sent with it ("" when none).
 */
class PushHandlers {
    static void register(StubServer server) {
        JSONObject clients = server.data.getJSONObject("push").getJSONObject("clients");
        server.on(666, body -> {
            if (body.getString("gtId") == null) {
                return StubServer.fail(0, "no client id");
            }
            clients.put(body.getString("gtId"), body.getString("logoutToken"));
            return StubServer.ok();
        });
    }
}
