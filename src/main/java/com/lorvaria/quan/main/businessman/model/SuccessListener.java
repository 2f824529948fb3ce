/*
 * Handles a successful businessman response for BusinessmanModel. It logs the raw JSON in debug
 * mode, parses it into BusinessmanData with fastjson, posts a success BusinessmanEvent on the
 * default EventBus, and then stores the data through the model's cache. Any exception in these
 * steps is wrapped in a ParseError and handed to an ErrorListener, so bad data takes the failure
 * path.
 */
package com.lorvaria.quan.main.businessman.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.lorvaria.quan.main.businessman.data.BusinessmanData;
import com.lorvaria.quan.main.businessman.event.BusinessmanEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class SuccessListener implements Response.Listener<JSONObject> {

    final BusinessmanModel model;

    SuccessListener(BusinessmanModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (model.debug) {
            Logger.t("BusinessmanModel").d(response.toString());
        }
        try {
            final BusinessmanData data = JSON.parseObject(response.toString(), BusinessmanData.class);
            EventBus.getDefault().post(new BusinessmanEvent(BusinessmanEvent.STATE_SUCCESS, data));
            // Saving runs after the post, so an exception here reaches the catch below even though
            // subscribers already got the success event.
            model.saveCache(data);
        } catch (Exception e) {
            // 无法解析的数据按请求失败处理: 有缓存用缓存, 否则报错
            new ErrorListener(model).onErrorResponse(new ParseError(e));
        }

    }
}
