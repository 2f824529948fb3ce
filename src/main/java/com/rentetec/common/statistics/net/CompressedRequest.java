/*
 * Sends a body supplied by the caller to a URL through Volley and hands the response, parsed as a
 * JSON object, to the listener; parse failures go to the error listener instead.
 */
package com.rentetec.common.statistics.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送 gzip 压缩后的 JSON 请求体(Content-Encoding: gzip), 响应按 JSON 解析
 */
public class CompressedRequest extends Request<JSONObject> {
    /**
     * Sent exactly as given; nothing here compresses it, so the caller must pass gzipped JSON to
     * match the Content-Encoding header.
     */
    private final byte[] body;
    private final Response.Listener<JSONObject> listener;

    public CompressedRequest(int method, String url, byte[] body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response Content-Type, with utf-8 when it names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as a body that is not a JSON object, becomes a ParseError for the
            // error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
