package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's main-module part (see StubServer), on the state under "home", "collect", "main_tabs" and
 * "latest_version" in server-data.json, and the coupons and per-user collects of the coupon part (CouponHandlers):
 * funid 8888 the home page (banners, icon grid, HTML block, gift boxes and the new-user box on page 0; the
 * coupons "page_size" at a time, next_page_no -1 on the last page); 65 the user's collected coupons, those taken
 * off the shelf ("invalid_ids") apart; 66 deletes collects (the ids, or all invalid ones for [-1]) and answers
 * as 65; 70 the main screen's tabs (whether the CPS tab shows, its URL); 4 the latest version of the app.
 */
class MainHandlers {

    static void register(StubServer server) {
        server.on(8888, body -> homePage(server, body.getIntValue("page_no")));
        server.on(65, body -> collections(server, body));
        server.on(66, body -> {
            JSONArray collected = CouponHandlers.ids(server, "collected", body);
            JSONArray invalid = server.data.getJSONObject("collect").getJSONArray("invalid_ids");
            for (Object id : body.getJSONArray("coupon_ids")) {
                if (id.equals(-1)) {
                    collected.removeAll(invalid);
                } else {
                    collected.remove(id);
                }
            }
            return collections(server, body);
        });
        server.on(70, body -> {
            JSONObject response = StubServer.ok();
            response.putAll(server.data.getJSONObject("main_tabs"));
            return response;
        });
        server.on(4, body -> {
            JSONObject response = StubServer.ok();
            response.put("value", server.data.getJSONObject("latest_version").toJSONString());
            return response;
        });
    }

    /** funid 8888: the head of the page on page 0, and the page's coupons. */
    private static JSONObject homePage(StubServer server, int page) {
        JSONObject home = server.data.getJSONObject("home");
        JSONObject response = StubServer.ok();
        if (page == 0) {
            for (String key : new String[]{"top_banner_list", "icon_list", "home_html", "gift_box", "new_user_box"}) {
                response.put(key, home.get(key));
            }
        }
        return StubServer.page(response, "bottom_coupon_list", server.data.getJSONObject("coupon").getJSONArray("coupons"),
                home.getIntValue("page_size"), page);
    }

    /** funid 65: the user's collected coupons, valid and invalid; an invalid one offers similar coupons. */
    private static JSONObject collections(StubServer server, JSONObject body) {
        JSONArray collected = CouponHandlers.ids(server, "collected", body);
        JSONArray invalid = server.data.getJSONObject("collect").getJSONArray("invalid_ids");
        JSONArray valid = new JSONArray();
        JSONArray off = new JSONArray();
        for (Object o : server.data.getJSONObject("coupon").getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (collected.contains(coupon.getInteger("couponid"))) {
                JSONObject item = (JSONObject) coupon.clone();
                item.put("like_button_action", coupon.getJSONObject("button_config").getString("action"));
                (invalid.contains(coupon.getInteger("couponid")) ? off : valid).add(item);
            }
        }
        JSONObject response = StubServer.ok();
        response.put("efficacious_collected_coupon_list", valid);
        response.put("invalid_collected_coupon_list", off);
        return response;
    }
}
