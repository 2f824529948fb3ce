/*
 * Sends analytics data to a server in two ways: a blocking HttpURLConnection POST that asks for
 * the server time, and an asynchronous Volley request that carries a batch of events. Both build
 * their JSON body by passing it through RequestEncoder.encode before sending. The event upload
 * gives its outcome to caller-supplied Volley listeners through the request queue inherited from
 * StatisticsHttpBase, so it returns before the server answers.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rentetec.common.statistics.util.FileUtils;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventBeanMapper;
import com.rentetec.common.statistics.net.CompressedRequest;
import com.rentetec.common.statistics.net.RequestEncoder;
import com.rentetec.common.statistics.net.StatisticsHttpBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventUploader extends StatisticsHttpBase {

    public EventUploader(Context context) {
        super(context);
    }

    /**
     * Blocks the calling thread, so Android will not let it run on the main thread. It returns the
     * root "time" string only when the reply is HTTP 200 and result.status is 1. In every other
     * case it returns null, including any exception such as unparsable JSON or a missing result
     * object.
     */
    public String fetchServerTime(String url) {
        InputStream in = null;
        OutputStream out = null;
        String serverTime;
        try {
            URL serverUrl = new URL(url);
            HttpURLConnection httpconn = (HttpURLConnection) serverUrl.openConnection();
            httpconn.setConnectTimeout(30000);
            httpconn.setDoOutput(true);
            httpconn.setUseCaches(false);
            httpconn.setRequestMethod("POST");
            httpconn.setRequestProperty("ser-Agent", "Fiddler");
            httpconn.setRequestProperty("Content-Type", "application/json");
            httpconn.connect();
            out = httpconn.getOutputStream();
            JSONObject payload = new JSONObject();
            // The body sent is whatever encode returns for an empty object.
            payload = RequestEncoder.encode(payload);
            out.write(payload.toString().getBytes("UTF-8"));
            out.flush();
            int responseCode = httpconn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = httpconn.getInputStream();
                String response = FileUtils.readStream(in, "UTF-8");
                JSONObject jsonRoot = new JSONObject(response);
                JSONObject result = jsonRoot.optJSONObject("result");
                int resultCode = result.optInt("status");
                if (resultCode == 1) {
                    serverTime = jsonRoot.optString("time");
                } else {
                    serverTime = null;
                }
            } else {
                serverTime = null;
            }
        } catch (Exception e) {
            serverTime = null;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serverTime;
    }

    public void uploadEvents(boolean plainJson, String serverUrl, ArrayList<EventBean> events, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        JSONObject json = new JSONObject();
        // Before encoding, the body has the shape {"events": [...]}, with the array built by
        // EventBeanMapper from the given list.
        json.put("events", EventBeanMapper.toJsonArray(events));
        json = RequestEncoder.encode(json);
        Request<JSONObject> request;
        // 直接发送JSON，否则发送gzip压缩后的数据
        if (plainJson) {
            request = new JsonObjectRequest(serverUrl, json, listener, errorListener);
        } else {
            byte[] data = FileUtils.gzipCompress(json.toString());
            request = new CompressedRequest(Request.Method.POST, serverUrl, data, listener, errorListener);
        }
        // Volley retry settings are a 2500 ms first timeout, up to 3 retries and a backoff
        // multiplier of 1. Each retry therefore doubles the timeout: 2500, 5000, 10000, then 20000
        // ms, over at most four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
        // The request is only queued here; listener or errorListener fires later with the outcome.
        requestQueue.add(request);
    }
}
