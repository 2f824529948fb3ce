/*
 * Stamps a request payload with the current time in milliseconds under "sendtime", then returns
 * the same changed JSONObject.
 */
package com.rentetec.common.statistics.net;

import com.rentetec.common.statistics.util.TimeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体的封装: 附上发送时间
 */
public class RequestEncoder {

    public static JSONObject encode(JSONObject payload) throws JSONException {
        payload.put("sendtime", TimeHelper.getNowMillis());
        return payload;
    }
}
