package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Getui's PushManager (com.igexin.sdk, not served by any registry), with the members Quan calls.
 * Getui's server is not rebuilt: once push is initialized and an intent service registered, the client id
 * (made once and kept) is handed to that service; deliverMessage is what Getui's server does when it pushes
 * a transparent message (tests and the start call it). Push state, client id and tags are kept in prefs.
 */
public class PushManager {
    /** The intent service's actions, Getui's PushConsts.GET_MSG_DATA and GET_CLIENTID. */
    static final int GET_MSG_DATA = 10001;
    static final int GET_CLIENTID = 10002;

    private static PushManager instance;
    private Class<?> intentService;
    private boolean initialized;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
        initialized = true;
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
        sendClientId(context);
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("push_on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push_on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).apply();
    }

    /** Binds the tags to this client; 0 is success. */
    public int setTag(Context context, Tag[] tags, String sn) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : tags) {
            names.append(names.length() > 0 ? "," : "").append(tag.getName());
        }
        prefs(context).edit().putString("tags", names.toString()).apply();
        return 0;
    }

    /** The tags bound to this client, comma-separated, as Getui's server keeps them. */
    public String getTags(Context context) {
        return prefs(context).getString("tags", "");
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("clientid")) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return prefs.getString("clientid", null);
    }

    /**
     * Getui's server pushing a transparent message: hands the payload to the registered intent service.
     * Returns false when push is off or not set up.
     */
    public boolean deliverMessage(Context context, String taskId, byte[] payload) {
        if (!initialized || intentService == null || !isPushTurnedOn(context)) {
            return false;
        }
        context.startService(new Intent(context, intentService).putExtra("action", GET_MSG_DATA)
                .putExtra("taskid", taskId).putExtra("messageid", UUID.randomUUID().toString())
                .putExtra("payloadid", taskId).putExtra("payload", payload));
        return true;
    }

    private void sendClientId(Context context) {
        if (initialized && intentService != null && isPushTurnedOn(context)) {
            context.startService(new Intent(context, intentService).putExtra("action", GET_CLIENTID)
                    .putExtra("clientid", getClientid(context)));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("igexin_stub", Context.MODE_PRIVATE);
    }
}
