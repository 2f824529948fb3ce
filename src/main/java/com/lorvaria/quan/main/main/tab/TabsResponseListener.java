package com.lorvaria.quan.main.main.tab;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.main.data.MainTabBean;
import com.lorvaria.quan.main.main.event.TabEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class TabsResponseListener implements Response.Listener<JSONObject> {
    final TabDataManager manager;
    TabsResponseListener(TabDataManager manager) {
        this.manager = manager;
    }

    @Override public void onResponse(JSONObject response) {
        if (TabDataManager.DEBUG)
            Logger.t(manager.TAG).d(response.toString());
        manager.showCps = response.optBoolean("show_cps");
        manager.cpsTabUrl = response.optString("cps_tab_url");
        ArrayList<MainTabBean> tabs = (ArrayList<MainTabBean>) JSON
                .parseArray(response.optJSONArray("tab_list").toString(), MainTabBean.class);
        EventBus.getDefault().post(new TabEvent(TabEvent.TYPE_SUCCESS, tabs));
    }
}
