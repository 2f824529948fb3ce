/*
 * Handles a successful page request. It re-enables error toasts, parses the JSON into a
 * HomeDataBean with fastjson and posts it with code 3. For page 0 it also saves the data as the
 * cache, and it posts a parse failure with code 2 instead.
 */
package com.lorvaria.quan.main.home.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.home.data.HomeDataBean;
import com.lorvaria.quan.main.home.event.HomeEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class HomeResponseListener implements Response.Listener<JSONObject> {
    final HomeDataModel model;
    final int pageNo;

    HomeResponseListener(HomeDataModel model, int pageNo) {
        this.model = model;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(JSONObject result) {
        // Reset before parsing, so the next error shows a toast even if this reply fails to parse.
        model.errorToastEnabled = true;

        if (model.debugEnabled) {
            Logger.t(model.logTag).d(result.toString());
        }

        try {
            HomeDataBean data = JSON.parseObject(result.toString(), HomeDataBean.class);
            // Posted before caching, so if saveCache throws, code 2 is posted after code 3 has
            // already gone out.
            EventBus.getDefault().post(new HomeEvent(3, data));
            // Only page 0 is cached, and that is what the error listener falls back to.
            if (pageNo == 0 && data != null) {
                model.saveCache(data);
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new HomeEvent(2, e));
        }
    }
}
