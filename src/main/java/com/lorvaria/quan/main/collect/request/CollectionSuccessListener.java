/*
 * Receives a successful collection-load response and logs the raw JSON when the manager's debug
 * flag is set. It then maps the response to MyCollectionBean with fastjson and posts it on the
 * default EventBus as a code 2 CollectEvent.
 */
package com.lorvaria.quan.main.collect.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.collect.data.MyCollectionBean;
import com.lorvaria.quan.main.collect.event.CollectEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class CollectionSuccessListener implements Response.Listener<JSONObject> {

    final CollectRequestManager manager;

    CollectionSuccessListener(CollectRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (manager.debugEnabled) {
            Logger.t(manager.tag).d(response.toString());
        }
        // The response goes through toString because fastjson parses text, not an org.json object.
        MyCollectionBean bean = JSON.parseObject(
                response.toString(), MyCollectionBean.class
        );
        EventBus.getDefault().post(new CollectEvent(
                2, bean
        ));
    }
}
