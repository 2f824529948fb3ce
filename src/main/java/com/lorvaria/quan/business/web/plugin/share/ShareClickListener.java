/*
 * On click, builds the share JSON {"default": {title, content, webUrl}} from the helper's current
 * title and URL. content repeats the title and webUrl is URL-encoded. The JSON is passed to the
 * share page through ARouter as the sharecontent extra, and any failure is only logged.
 */
package com.lorvaria.quan.business.web.plugin.share;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLEncoder;

import org.json.JSONObject;

class ShareClickListener implements View.OnClickListener {
    final ShareHelper helper;

    ShareClickListener(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject item = new JSONObject();
            item.put("title", helper.title);
            item.put("content", helper.title);
            item.put("webUrl", URLEncoder.encode(helper.url, "UTF-8"));
            String shareJson = new JSONObject().put("default", item).toString();
            ARouter.getInstance().build("/account/share/ShareActivity").withString("sharecontent", shareJson).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
