/*
 * Opens a fixed web-view route through ARouter when the settings dialog's message button is
 * tapped, with a sample JSON message appended as the postData query value.
 */
package com.lorvaria.quan.main.dialog;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

class MessageOpenListener
                implements View.OnClickListener {
    final SettingsDialog outer;

    MessageOpenListener(SettingsDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        //通过test url直接进入详情页面
        String url = "lorvaria://com.lorvaria.quan/web/CommonWebViewActivity?htmlUrl=http://app-server.example/quan_main_service/pages/message/message.jsp&withHead=true&usePost=true&takeOverBackPressed=false&showTitle=true&injectCss=falsee&postData=";
        String postData = "{\"bannerUrl\":\"http://pic2.ooopic.com/10/55/16/14b1OOOPIC4d.jpg\",\"messageContent\":\"2\",\"messageTitle\":\"3\",\"messageTime\":\"1\"}";
        // The JSON is appended as is, without URL encoding, so it becomes the last query value,
        // right after postData=.
        String fullUrl = url + postData;
        ARouter.getInstance().build(Uri.parse(fullUrl)).navigation();
    }
}
