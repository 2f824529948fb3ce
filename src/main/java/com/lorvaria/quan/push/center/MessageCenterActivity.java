/*
 * Message center screen with two entries, notification messages and special offers, each opening
 * its own screen through ARouter. Before opening one, it stores the current time in
 * PushMessageManager under a setter chosen for that entry, so each list's cutoff for new messages
 * moves on its own. Any other click, which here can only be the action bar icon, closes the
 * screen.
 */
package com.lorvaria.quan.push.center;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.view.PushActionBar;

/**
 * 消息中心：进入通知消息和精选优惠，并记下进入的时间，之后到达的消息才算新消息
 */
@Route(path = "/push/center/MessageCenterActivity")
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    private PushMessageManager messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PushResources.LayoutIds.messageCenter);
        messageManager = PushMessageManager.getInstance(getApplicationContext());
        PushActionBar actionBar = (PushActionBar) findViewById(PushResources.PushIds.pushActionBar);
        actionBar.setTitle(getString(PushResources.StringIds.message_center_title));
        actionBar.setIconClickListener(this);
        findViewById(PushResources.PushIds.notifyEntry).setOnClickListener(this);
        findViewById(PushResources.PushIds.offerEntry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PushResources.PushIds.notifyEntry) {
            // 通知消息
            messageManager.setLastNotifyMessageTime(System.currentTimeMillis());
            ARouter.getInstance().build("/push/notifymessage/NotifyMessageActivity").navigation();
        } else if (id == PushResources.PushIds.offerEntry) {
            // 精选优惠
            messageManager.setLastMessageTime(System.currentTimeMillis());
            ARouter.getInstance().build("/push/specialoffer/SpecialOfferMessageActivity").navigation();
        } else {
            finish();
        }
    }
}
