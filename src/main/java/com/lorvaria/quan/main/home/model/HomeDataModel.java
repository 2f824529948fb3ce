/*
 * Process-wide singleton that requests home pages through HomeService and sits in front of
 * HomePrefs. requestPage posts a HomeEvent with code 1 and then issues the request. The response
 * and error listeners receive this model and the page number, and read its debug flag, log tag and
 * toast flag. They call saveCache and readCache to keep page 0 as JSON. The gift-box and new-user
 * methods pass straight through to HomePrefs.
 */
package com.lorvaria.quan.main.home.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.home.data.HomeDataBean;
import com.lorvaria.quan.main.home.data.HomePrefs;
import com.lorvaria.quan.main.home.event.HomeEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeDataModel {
    private static HomeDataModel instance;

    final boolean debugEnabled = GlobalSwitch.isEnabled();
    final String logTag = "BusinessmanModel";

    /**
     * Shared by saveCache and readCache, so that writing and reading the cache JSON never
     * interleave.
     */
    private final byte[] lock = new byte[1];

    Context appContext;
    private HomeService service;
    private HomePrefs prefs;

    /**
     * The error listener clears this after showing an error and the response listener sets it
     * again, so a run of failures shows only one toast.
     */
    boolean errorToastEnabled = true;

    /**
     * Double-checked creation. Only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static HomeDataModel getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeService.class) {
                if (instance == null) {
                    instance = new HomeDataModel(context);
                }
            }
        }
        return instance;
    }

    private HomeDataModel(Context context) {
        appContext = context.getApplicationContext();
        service = new HomeService(appContext);
        prefs = new HomePrefs(context);
    }

    public void requestPage(int pageNo) {
        EventBus.getDefault().post(new HomeEvent(1));
        // Each call builds a new listener pair bound to pageNo, so the callbacks know which page
        // they belong to.
        service.requestPage(pageNo, new HomeResponseListener(this, pageNo), new HomeErrorListener(this, pageNo), debugEnabled);
    }

    void saveCache(HomeDataBean data) {
        synchronized (lock) {
            // Null data leaves the existing cache untouched.
            if (data != null) {
                String json = JSON.toJSONString(data);
                prefs.setCacheJson(json);
            }
        }
    }

    final HomeDataBean readCache() {
        synchronized (lock) {
            String json = prefs.getCacheJson();
            HomeDataBean result = null;
            // Any parse failure is swallowed and yields null, which the error listener treats as
            // having no cache.
            try {
                result = JSON.parseObject(json, HomeDataBean.class);
            } catch (Exception e) {
            }
            return result;
        }
    }

    public void setGiftBoxUnread(int id, boolean unread) {
        prefs.setGiftBoxUnread(id, unread);
    }

    public boolean isGiftBoxUnread(int id) {
        return prefs.isGiftBoxUnread(id);
    }

    public Boolean getNewUserCheck() {
        return prefs.getNewUserCheck();
    }

    public void setNewUserCheck(boolean check) {
        prefs.setNewUserCheck(check);
    }
}
