/*
 * Reads fields from a push pass-through JSON string: the route URI, a businessParams map holding
 * only notification_banner, and the notification type. Each method parses the string on its own
 * and prints JSON errors instead of throwing them.
 */
package com.lorvaria.quan.push.parser;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageParser {
    public static String getRouteUri(String transMsg) {
        String routeUri = null;
        if (!TextUtils.isEmpty(transMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(transMsg);
                routeUri = jsonObject.optString("routeUri");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Empty input, malformed JSON or a missing key all yield "", since optString returns ""
        // for an absent key.
        return routeUri == null ? "" : routeUri;
    }

    public static HashMap<String, String> getBusinessParams(String transMsg) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(transMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(transMsg);
                JSONObject businessObject = jsonObject.optJSONObject("businessParams");
                if (null != businessObject) {
                    params.put("notification_banner", businessObject.optString("notification_banner"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Empty input gives null, whereas malformed JSON or a missing businessParams object
            // gives an empty map.
            params = null;
        }
        return params;
    }

    public static int getNotificationType(String transMsg) {
        int type = 1;
        if (!TextUtils.isEmpty(transMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(transMsg);
                JSONObject businessObject = jsonObject.optJSONObject("businessParams");
                if (null != businessObject) {
                    // Defaults to 1, and a missing or non-numeric value also yields 1; for example
                    // {"businessParams":{"notification_type":2}} returns 2.
                    type = businessObject.optInt("notification_type", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return type;
    }
}
