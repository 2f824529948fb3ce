package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's coupon part (see StubServer), on the state under "coupon" in server-data.json:
 * "types" (the categories), "coupons" (each with the "tagids" it is listed under, its "liked_num" and the bottom
 * bar's "button_config"), "inner_html" (a category's header, by tag id), "page_size", and, kept per user (the
 * account of the phead's access_token, else the device's phoneid), "collected" and "liked" coupon ids.
 * The detail page (funid 52) is an H5 page whose dsbridge handler getDataFromH5 (window._dsf) answers its data:
 * the bottom bar and the share action, the share screen's link with the coupon's share content.
 */
public class CouponHandlers {

    static void register(StubServer server) {
        JSONObject coupon = server.data.getJSONObject("coupon");
        server.on(47, body -> {
            JSONObject response = StubServer.ok();
            response.put("type_list", coupon.getJSONArray("types"));
            return response;
        });
        server.on(48, body -> tagCoupons(coupon, body));
        server.on(52, body -> detailPage(server, coupon, body));
        server.on(53, body -> {
            keep(ids(server, "collected", body), body.getIntValue("couponid"), body.getIntValue("is_collect") == 1);
            return StubServer.ok();
        });
        server.on(54, body -> {
            int id = body.getIntValue("couponid");
            boolean like = body.getIntValue("is_like") == 1;
            JSONObject bean = find(coupon, id);
            if (keep(ids(server, "liked", body), id, like) && bean != null) {
                bean.put("liked_num", bean.getIntValue("liked_num") + (like ? 1 : -1));
            }
            return StubServer.ok();
        });
    }

    /** funid 48: a page of the coupons listed under the tag (or any of "tagids"); next_page_no -1 on the last. */
    private static JSONObject tagCoupons(JSONObject coupon, JSONObject body) {
        int tagId = body.getIntValue("tagid");
        JSONArray tags = body.containsKey("tagids") ? body.getJSONArray("tagids") : new JSONArray();
        tags.add(tagId);
        JSONArray list = new JSONArray();
        for (Object o : coupon.getJSONArray("coupons")) {
            JSONObject bean = (JSONObject) o;
            for (Object tag : tags) {
                if (bean.getJSONArray("tagids").contains(tag)) {
                    list.add(bean);
                    break;
                }
            }
        }
        JSONObject response = StubServer.page(StubServer.ok(), "coupon_list", list, coupon.getIntValue("page_size"),
                body.getIntValue("page_no"));
        response.put("inner_html", coupon.getJSONObject("inner_html").getString(String.valueOf(tagId)));
        return response;
    }

    /** funid 52: the detail page of "coupon_id", its bottom bar from the user's collects and the kept likes. */
    private static JSONObject detailPage(StubServer server, JSONObject coupon, JSONObject data) throws Exception {
        JSONObject bean = find(coupon, data.getIntValue("coupon_id"));
        if (bean == null) {
            return StubServer.fail(0, "no coupon " + data.get("coupon_id"));
        }
        JSONObject bottom = new JSONObject();
        bottom.put("is_collected", ids(server, "collected", data).contains(bean.getInteger("couponid")) ? 1 : 0);
        bottom.put("liked_num", bean.getString("liked_num"));
        bottom.put("button_config", bean.getJSONObject("button_config"));
        JSONObject detail = new JSONObject();
        detail.put("bottom_obj", bottom);
        detail.put("share_action", "lorvaria://com.lorvaria.quan/account/share/ShareActivity?sharecontent="
                + encode(shareContent(bean)));
        JSONObject response = new JSONObject();
        response.put("html", "<html><body><h1>" + bean.getString("coupon_name") + "</h1><script>window._dsf = {"
                + "getDataFromH5: function () { return " + JSON.toJSONString(detail.toJSONString()) + "; }};</script></body></html>");
        return response;
    }

    /** What ShareActivity reads: the coupon's name, merchant, icon and its link (URL-encoded) for all platforms. */
    private static String shareContent(JSONObject bean) throws Exception {
        JSONObject share = new JSONObject();
        share.put("title", bean.getString("coupon_name"));
        share.put("content", bean.getString("businessman"));
        share.put("iconUrl", bean.getString("icon"));
        share.put("webUrl", encode(bean.getString("action")));
        JSONObject content = new JSONObject();
        content.put("default", share);
        return content.toJSONString();
    }

    /** A query value as links carry it: %20 for a space, which Uri.decode (ARouter's) reads back. */
    private static String encode(String value) throws Exception {
        return java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    /** The coupon ids the request's user has in the kept list ("collected" or "liked"). */
    public static JSONArray ids(StubServer server, String list, JSONObject body) {
        JSONObject phead = body.getJSONObject("phead");
        String user = phead == null || phead.getString("phoneid") == null ? "" : phead.getString("phoneid");
        String token = phead == null ? null : phead.getString("access_token");
        JSONObject account = server.data.getJSONObject("account");
        if (token != null && account != null) {
            for (Object o : account.getJSONArray("users")) {
                if (token.equals(((JSONObject) o).getString("access_token"))) {
                    user = "user" + ((JSONObject) o).get("userId");
                }
            }
        }
        JSONObject kept = server.data.getJSONObject("coupon").getJSONObject(list);
        if (!kept.containsKey(user)) {
            kept.put(user, new JSONArray());
        }
        return kept.getJSONArray(user);
    }

    /** Adds or removes the id; false when it was already so. */
    private static boolean keep(JSONArray ids, int id, boolean add) {
        if (add == ids.contains(id)) {
            return false;
        }
        return add ? ids.add(id) : ids.remove(Integer.valueOf(id));
    }

    private static JSONObject find(JSONObject coupon, int id) {
        for (Object o : coupon.getJSONArray("coupons")) {
            if (((JSONObject) o).getIntValue("couponid") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
