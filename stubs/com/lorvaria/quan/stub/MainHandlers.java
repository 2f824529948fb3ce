package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's main-module part (see StubServer), on the state under "home", "main_tabs" and
 * "latest_version" in server-data.json:
 * funid 8888 the home page (banners, icon grid, HTML block, gift boxes and the new-user box on page 0; the
 * coupons "page_size" at a time, next_page_no -1 on the last page), 70 the main screen's tabs (whether the CPS
 * tab shows and its URL), 4 the latest version of the app (its versionCode, name and change log).
 */
class MainHandlers {

    static void register(StubServer server) {
        server.on(8888, body -> homePage(server.data.getJSONObject("home"), body.getIntValue("page_no")));
        server.on(70, body -> with(server.data.getJSONObject("main_tabs")));
        server.on(4, body -> {
            JSONObject response = StubServer.ok();
            response.put("value", server.data.getJSONObject("latest_version").toJSONString());
            return response;
        });
    }

    /** funid 8888: the head of the page on page 0, and the page's coupons. */
    private static JSONObject homePage(JSONObject home, int page) {
        JSONObject response = StubServer.ok();
        if (page == 0) {
            for (String key : new String[]{"top_banner_list", "icon_list", "home_html", "gift_box", "new_user_box"}) {
                response.put(key, home.get(key));
            }
        }
        JSONArray coupons = home.getJSONArray("bottom_coupon_list");
        int size = home.getIntValue("page_size");
        int from = Math.min(page * size, coupons.size());
        int to = Math.min(from + size, coupons.size());
        response.put("bottom_coupon_list", new JSONArray(coupons.subList(from, to)));
        response.put("next_page_no", to < coupons.size() ? page + 1 : -1);
        return response;
    }

    private static JSONObject with(JSONObject fields) {
        JSONObject response = StubServer.ok();
        response.putAll(fields);
        return response;
    }
}
