package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in server's fast-food and merchant part (see StubServer), on the state under "fastfood" in
 * server-data.json: "businessmen" (the fast-food merchants), "tags" (a merchant's coupon tabs), "coupons" (each of
 * one merchant and tag; invalid once its "offlinetime" has passed), "page_size"; and "merchants" (the A–Z list).
 * A tag tab's action is the path "fastfood/coupons/<tagid>?tagid=<tagid>", a merchant's collected tab
 * "fastfood/collected/<businessmanid>". Collects are the user's kept coupon ids of funid 53 (CouponHandlers).
 */
public class FastFoodHandlers {

    static void register(StubServer server) {
        JSONObject fastfood = server.data.getJSONObject("fastfood");
        server.on(58, body -> {
            JSONObject response = StubServer.ok();
            response.put("businessman_list", fastfood.getJSONArray("businessmen"));
            return response;
        });
        server.on(59, body -> {
            JSONArray tabs = new JSONArray();
            int merchant = body.getIntValue("businessmanid");
            for (Object o : fastfood.getJSONArray("tags")) {
                JSONObject tag = (JSONObject) o;
                if (tag.getIntValue("businessmanid") == merchant) {
                    tabs.add(tab(tag.getString("tag_name"), tag.getIntValue("tagid"),
                            "fastfood/coupons/" + tag.get("tagid") + "?tagid=" + tag.get("tagid")));
                }
            }
            tabs.add(tab("已收藏", 0, "fastfood/collected/" + merchant));
            JSONObject response = StubServer.ok();
            response.put("type_list", tabs);
            return response;
        });
        for (Object o : fastfood.getJSONArray("tags")) {
            int tagId = ((JSONObject) o).getIntValue("tagid");
            server.onPath("/fastfood/coupons/" + tagId, body -> tagCoupons(server, fastfood, tagId, body));
        }
        for (Object o : fastfood.getJSONArray("businessmen")) {
            int merchant = ((JSONObject) o).getIntValue("businessmanid");
            server.onPath("/fastfood/collected/" + merchant, body -> collected(server, fastfood, merchant, body));
        }
        server.on(61, body -> collected(server, fastfood, -1, body));
        server.on(62, body -> {
            int merchant = body.containsKey("businessmanid") ? body.getIntValue("businessmanid") : -1;
            JSONArray ids = CouponHandlers.ids(server, "collected", body);
            for (Object o : fastfood.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) o;
                if (!valid(coupon) && (merchant < 0 || coupon.getIntValue("businessmanid") == merchant)) {
                    ids.remove(coupon.getInteger("couponid"));
                }
            }
            return StubServer.ok();
        });
        server.on(64, body -> {
            JSONObject response = StubServer.ok();
            response.putAll(fastfood.getJSONObject("merchants"));
            return response;
        });
    }

    private static JSONObject tab(String name, int tagId, String action) {
        JSONObject tab = new JSONObject();
        tab.put("tag_name", name);
        tab.put("tagid", tagId);
        tab.put("action", action);
        return tab;
    }

    /** A page of a tag's coupons, each with the user's collect state. */
    private static JSONObject tagCoupons(StubServer server, JSONObject fastfood, int tagId, JSONObject body) {
        JSONArray ids = CouponHandlers.ids(server, "collected", body);
        JSONArray list = new JSONArray();
        for (Object o : fastfood.getJSONArray("coupons")) {
            if (((JSONObject) o).getIntValue("tagid") == tagId) {
                list.add(withState((JSONObject) o, ids));
            }
        }
        return StubServer.page(StubServer.ok(), "coupon_list", list, fastfood.getIntValue("page_size"),
                body.getIntValue("page_no"));
    }

    /** The user's collected coupons of a merchant (or of all, -1): the valid ones by merchant, then the invalid. */
    private static JSONObject collected(StubServer server, JSONObject fastfood, int merchant, JSONObject body) {
        JSONArray ids = CouponHandlers.ids(server, "collected", body);
        JSONArray valid = new JSONArray();
        JSONArray invalid = new JSONArray();
        for (Object o : fastfood.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (!ids.contains(coupon.getInteger("couponid"))
                    || merchant >= 0 && coupon.getIntValue("businessmanid") != merchant) {
                continue;
            }
            if (!valid(coupon)) {
                invalid.add(withState(coupon, ids));
                continue;
            }
            JSONObject group = null;
            for (Object g : valid) {
                if (((JSONObject) g).getString("businessman_str").equals(coupon.getString("businessman"))) {
                    group = (JSONObject) g;
                }
            }
            if (group == null) {
                group = new JSONObject();
                group.put("businessman_str", coupon.getString("businessman"));
                group.put("coupon_list", new JSONArray());
                valid.add(group);
            }
            group.getJSONArray("coupon_list").add(withState(coupon, ids));
        }
        JSONObject response = StubServer.ok();
        response.put("efficacious_collected_coupon_list", valid);
        response.put("invalid_collected_coupon_list", invalid);
        response.put("businessmanid", merchant);
        return response;
    }

    private static boolean valid(JSONObject coupon) {
        return coupon.getString("offlinetime").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) > 0;
    }

    private static JSONObject withState(JSONObject coupon, JSONArray ids) {
        JSONObject bean = (JSONObject) coupon.clone();
        bean.put("is_collected", ids.contains(coupon.getInteger("couponid")) ? 1 : 0);
        return bean;
    }
}
