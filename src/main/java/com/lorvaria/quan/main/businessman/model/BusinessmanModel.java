/*
 * Singleton that starts the network fetch and reports progress through EventBus. fetchData posts a
 * loading event, then passes SuccessListener and ErrorListener to BusinessmanRequest.
 * ErrorListener falls back to loadCache, which parses the JSON held by BusinessmanCache. saveCache
 * and loadCache hold a private lock, so a store and a parse never interleave.
 */
package com.lorvaria.quan.main.businessman.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.businessman.data.BusinessmanCache;
import com.lorvaria.quan.main.businessman.data.BusinessmanData;
import com.lorvaria.quan.main.businessman.event.BusinessmanEvent;

import org.greenrobot.eventbus.EventBus;

public class BusinessmanModel {
    private Context context;
    private static BusinessmanModel instance;
    private BusinessmanRequest request;
    /**
     * Read once at construction; passed to the request and checked by ErrorListener before it
     * logs.
     */
    final boolean debug = GlobalSwitch.isEnabled();

    private final String tag = "BusinessmanModel";

    private final byte[] lock = new byte[1];
    private final BusinessmanCache cache;

    private BusinessmanModel(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        request = new BusinessmanRequest(this.context);
        cache = new BusinessmanCache(this.context);
    }

    public static BusinessmanModel getInstance(Context context) {
        if (instance == null) {
            // Created once under BusinessmanRequest.class; the first caller's context is kept and
            // later contexts are ignored.
            synchronized (BusinessmanRequest.class) {
                if (instance == null) {
                    instance = new BusinessmanModel(context);
                }
            }
        }
        return instance;
    }


    public void fetchData() {
        EventBus.getDefault().post(new BusinessmanEvent(BusinessmanEvent.STATE_LOADING));
        request.request(new SuccessListener(this), new ErrorListener(this), debug);
    }

    void saveCache(BusinessmanData data) {
        synchronized (lock) {
            // Null data is skipped, so the previously cached JSON stays in place.
            if (data != null) cache.store(JSON.toJSONString(data));
        }
    }

    final BusinessmanData loadCache() {
        synchronized (lock) {
            final String cachedJson = cache.load();
            try {
                return JSON.parseObject(cachedJson, BusinessmanData.class);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
