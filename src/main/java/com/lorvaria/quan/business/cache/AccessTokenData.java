/*
 * Keeps JSON results in the disk cache together with the access token they were saved under, and
 * load returns them only when the caller's token matches the stored one. For example, data saved
 * under "abc" comes back for "abc" but gives null for "xyz".
 */
package com.lorvaria.quan.business.cache;

import android.content.Context;

import org.json.JSONObject;

/**
 * 使用accesstoken缓存一些动态数据
 * <p>
 * 只有缓存中保存的token与传入的token相等时，才返回缓存的数据。
 */
public class AccessTokenData {

    /**
     * 缓存accesstoken和返回的数据
     *
     * @param accesstoken 当前的accesstoken
     * @param data        返回的数据
     * @param key         存储时候使用的key
     */
    public static void save(Context context, String key, JSONObject data, String accesstoken) {
        // Stored as one JSON string holding the token under "accesstoken" and the data under
        // "returndata".
        CacheManager.putCache(context, key, buildPayload(data, accesstoken));
    }

    public static JSONObject load(Context context, String key, String accesstoken) {
        return parsePayload(CacheManager.getCache(context, key), accesstoken);
    }

    private static String buildPayload(JSONObject data, String accesstoken) {
        JSONObject obj = new JSONObject();
        try {
            // A null token makes put drop the field, so the stored token reads back as null and
            // matches only a null token passed to load.
            obj.put(key_token, accesstoken);
            obj.put(key_data, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    private static JSONObject parsePayload(String payload, String accesstoken) {
        JSONObject obj = null;
        try {
            // A cache miss passes a null payload, which throws here; the catch below turns it into
            // a null result.
            JSONObject payloadObj = new JSONObject(payload);

            String cachedToken = payloadObj.optString(key_token, null);
            // Check if the token is the same
            if ((cachedToken == null && accesstoken == null)
                    || (cachedToken != null && cachedToken.equals(accesstoken))) {
                // Throws if the stored data is missing or not an object, which also ends in null;
                // a token mismatch leaves obj null.
                obj = payloadObj.getJSONObject(key_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static final String key_data = "returndata";

    private static final String key_token = "accesstoken";

}
