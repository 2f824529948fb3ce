package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The stand-in server's statistics part (see StubServer): the statistics SDK's event uploads (plain JSON in
 * its debug mode, gzip otherwise) and its user-create-time request, on the paths below (the app names them
 * through the SDK's ACTION_SET_UPLOADURL / ACTION_SET_USERCREATETIMEURL). State in {@code server.data}:
 * "statUploads" every upload body received, "statEvents" the events it accepted, "statUserCreateTime" the
 * last time it answered, and "statUploadStatus" (1) the status uploads are answered with: another status
 * refuses them, a negative one fails them (HTTP 500).
 */
public class StatsHandlers {
    public static final String UPLOAD_PATH = "/statistics/upload";
    public static final String USER_CREATE_TIME_PATH = "/statistics/usercreatetime";

    static void register(StubServer server) {
        JSONObject data = server.data;
        data.put("statUploads", new JSONArray());
        data.put("statEvents", new JSONArray());
        data.put("statUploadStatus", 1);
        server.onPath(UPLOAD_PATH, body -> {
            data.getJSONArray("statUploads").add(body);
            int status = data.getIntValue("statUploadStatus");
            if (status < 0) {
                throw new IllegalStateException("upload failed");
            } else if (status != 1) {
                return StubServer.fail(status, "upload refused");
            }
            data.getJSONArray("statEvents").addAll(body.getJSONArray("events"));
            return StubServer.ok();
        });
        // the time the SDK takes as the user's creation time, in the format of its own fallback (GMT+8)
        server.onPath(USER_CREATE_TIME_PATH, body -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            JSONObject response = StubServer.ok();
            data.put("statUserCreateTime", format.format(new Date()));
            response.put("time", data.getString("statUserCreateTime"));
            return response;
        });
    }
}
