/*
 * Decides from the server reply whether a newer app version exists. It parses the "value" string
 * as nested JSON, compares its "version" with the installed version code and then calls the
 * matching UpdateCallback method.
 */
package com.lorvaria.quan.main.update;

import com.lorvaria.quan.base.util.AppInfoUtils;

import org.json.JSONObject;

class ResponseTask implements Runnable {

    final ResponseListener listener;

    final JSONObject response;

    ResponseTask(ResponseListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject value = new JSONObject(response.optString("value"));
            // The test is strictly greater, so an equal version counts as up to date. A missing
            // "version" reads as 0.
            if (value.optInt("version") > AppInfoUtils.getVersionCode(listener.owner.context, listener.owner.context.getPackageName())) {
                String version = value.optString("versionname");
                String changelog = value.optString("changelog");
                listener.callback.onUpdateAvailable(version, changelog);
            } else {
                listener.callback.onUpToDate();
            }
        } catch (Exception ex) {
            // Any failure, such as a missing or unparsable "value" string, is reported as up to
            // date, not through onError.
            listener.callback.onUpToDate();
        }
    }
}
