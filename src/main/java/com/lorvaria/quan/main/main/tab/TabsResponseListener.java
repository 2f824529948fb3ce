/*
 * Volley success callback for the tab request: it copies the cps flag and URL onto the
 * TabDataManager, converts tab_list into MainTabBean objects with fastjson, and posts them in a
 * success TabEvent, with null tabs when the list is absent.
 */
package com.lorvaria.quan.main.main.tab;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.main.data.MainTabBean;
import com.lorvaria.quan.main.main.event.TabEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

class TabsResponseListener implements Response.Listener<JSONObject> {
    final TabDataManager manager;
    TabsResponseListener(TabDataManager manager) {
        this.manager = manager;
    }

    @Override public void onResponse(JSONObject response) {
        if (TabDataManager.DEBUG)
            Logger.t(manager.TAG).d(response.toString());
        // optBoolean and optString fall back to false and an empty string when a key is missing,
        // so a response without them turns the cps tab off.
        manager.showCps = response.optBoolean("show_cps");
        manager.cpsTabUrl = response.optString("cps_tab_url");
        JSONArray tabList = response.optJSONArray("tab_list");
        // 没有Tab列表时沿用本地的Tab
        ArrayList<MainTabBean> tabs = tabList == null ? null : (ArrayList<MainTabBean>) JSON
                .parseArray(tabList.toString(), MainTabBean.class);
        EventBus.getDefault().post(new TabEvent(TabEvent.TYPE_SUCCESS, tabs));
    }
}
