/*
 * Handles JSON pushed to this provider. init keeps the application context, and handleJson turns
 * each JSON object into a NotifyBean with fastjson and passes it to NotifyScheduler. isAvailable
 * reports the data-saving flag from CacheManager. Before init, handleJson ignores its input and
 * isAvailable returns false; a null object is also ignored.
 */
package com.lorvaria.quan.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.business.service.JsonHandler;
import com.lorvaria.quan.main.notify.NotifyScheduler;
import com.lorvaria.quan.main.notify.data.NotifyBean;
import com.lorvaria.quan.main.setting.cache.CacheManager;

import org.json.JSONObject;

@Route(path = "/main/provider/MainProviderService")
public class MainProviderImpl implements JsonHandler {

    private Context appContext;

    @Override
    public void init(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public void handleJson(JSONObject obj) {
        if (appContext != null && obj != null) {
            NotifyBean notifyBean = JSON.parseObject(obj.toString(), NotifyBean.class);
            NotifyScheduler.getInstance(appContext).updateNotify(notifyBean);
        }
    }

    @Override
    public boolean isAvailable() {
        if (appContext != null) {
            CacheManager manager = CacheManager.getInstance(appContext.getApplicationContext());
            return manager.isDataSavingEnabled();
        }
        return false;
    }
}
