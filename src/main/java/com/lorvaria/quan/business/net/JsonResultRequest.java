/*
 * POST request whose body is the given string and whose response is read as JSON. It succeeds only
 * when result.status equals 1.
 */
package com.lorvaria.quan.business.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * POST 请求体，返回 JSON。服务器返回的 result.status 不为1时交给错误回调，错误信息为 result.msg
 */
public class JsonResultRequest extends JsonRequest<JSONObject> {

    public JsonResultRequest(String url, String body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers and falls back to Volley's UTF-8
            // protocol charset.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.optJSONObject("result");
            // A missing status counts as 0. {"result":{"status":0,"msg":"busy"}} gives a
            // VolleyError with message busy, and a response with no result object gives a null
            // message.
            if (result == null || result.optInt("status") != 1) {
                return Response.error(new VolleyError(result == null ? null : result.optString("msg")));
            }
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Invalid JSON or an undecodable body becomes a ParseError instead of escaping as an
            // exception.
            return Response.error(new ParseError(e));
        }
    }
}
