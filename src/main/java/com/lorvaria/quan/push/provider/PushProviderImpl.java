package com.lorvaria.quan.push.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.ui.HeightCallback;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.business.ui.StateCallback;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.data.MessageListUtils;
import com.lorvaria.quan.push.event.PushEvent;
import com.lorvaria.quan.push.filter.AccountMessageFilter;
import com.lorvaria.quan.push.notification.PushNotifier;
import com.lorvaria.quan.push.service.PushReceiveIntentService;
import com.lorvaria.quan.push.service.PushSupportService;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/push/provider/PushProviderService")
public class PushProviderImpl implements PageView {

    private AccountMessageFilter offerFilter;
    private AccountMessageFilter notifyFilter;
    private StateCallback callback;
    private HeightCallback listener;

    private Context context;
    private int unreadCount;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        EventBus.getDefault().register(this);
        initMessageFilters();
        PushNotifier.getInstance(this.context);
    }

    private void initMessageFilters() {
        offerFilter = new AccountMessageFilter();
        offerFilter.setCategory(1);
        offerFilter.setFilterByUser(false);

        notifyFilter = new AccountMessageFilter();
        notifyFilter.setFilterByUser(true);
        notifyFilter.setUserId(getUserIdTag());
        notifyFilter.setCategory(2);
    }

    private String getUserIdTag() {
          String userId = null;
          AccountService accountService = (AccountService) ARouter.getInstance()
                  .build("/account/provider/AccountService").navigation();
          if (accountService != null) {
              if (accountService.getUserInfo(context) != null) {
                  userId = String.valueOf(accountService.getUserInfo(context).getUserId());
              }
          } else {
              userId = MessageInfo.DEFAULT_USER_ID;
          }
        return userId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlePushEvent(PushEvent event) {
            if (null != event) {
                int eventType = event.getType();
                Object data = event.getData();
                switch (eventType) {
                    case 4:
                    case 9:
                    case 12:
                        HashMap<String, ArrayList<MessageInfo>> listMap = null;
                        ArrayList<MessageInfo> allList = null;
                        if (null != data && data instanceof HashMap) {
                            listMap = (HashMap<String, ArrayList<MessageInfo>>) data;
                            Object list = listMap.get("key_all_message_info");
                            if (null != list && list instanceof ArrayList) {
                                allList = (ArrayList<MessageInfo>) list;
                            }
                        }
                        dispatchMessages(allList);
                        break;
                    case 6:
                        ArrayList<MessageInfo> netList = null;
                        if (null != data && data instanceof ArrayList) {
                            netList = (ArrayList<MessageInfo>) data;
                        }
                        dispatchMessages(netList);
                        break;
                    default:
                        break;
                }
            }
        }

        private void dispatchMessages(ArrayList<MessageInfo> list) {
            if (null != list) {
                ArrayList<MessageInfo> offerList = (offerFilter == null) ? null : offerFilter.filterList(list);
                notifyFilter.setUserId(getUserIdTag());
                ArrayList<MessageInfo> notifyList = (notifyFilter == null) ? null : notifyFilter.filterList(list);

                ArrayList<MessageInfo> newList = new ArrayList<>();
                if (null != offerList) {
                    newList.addAll(offerList);
                }
                if (null != notifyList) {
                    newList.addAll(notifyList);
                }

                unreadCount = MessageListUtils.countUnread(newList);
                if (null != listener) {
                    listener.onUnreadCountChanged(unreadCount);
                }

                MessageInfo offerTop = null;
                if (null != offerList && !offerList.isEmpty()) {
                    offerTop = offerList.get(0);
                }

                MessageInfo notifyTop = null;
                if (null != notifyList && !notifyList.isEmpty()) {
                    notifyTop = notifyList.get(0);
                }

                long offerTime = (null == offerTop) ? 0 : offerTop.getTime();
                long notifyTime = (null == notifyTop) ? 0 : notifyTop.getTime();

                PushMessageManager pushHelper = PushMessageManager.getInstance(context);
                boolean hasNew = (pushHelper.getLastMessageTime() < offerTime) || (pushHelper.getLastNotifyMessageTime() < notifyTime);
                if (null != callback) {
                    callback.onStateChanged(hasNew);
                }
            }
        }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setHeightCallback(HeightCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isPushEnabled() {
        return PushManager.getInstance().isPushTurnedOn(context);
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        PushManager pushManager = PushManager.getInstance();
        if (enabled) {
            pushManager.turnOnPush(context);
        } else {
            pushManager.turnOffPush(context);
        }
    }

    @Override
    public void updateClientId(String clientId) {
        PushMessageManager pushHelper = PushMessageManager.getInstance(context.getApplicationContext());
        pushHelper.updateClientId(clientId);
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void initPush() {
        Context context = this.context.getApplicationContext();
        PushManager pushManager = PushManager.getInstance();

        pushManager.initialize(context, PushSupportService.class);
        pushManager.registerPushIntentService(context, PushReceiveIntentService.class);
    }

    @Override
    public void reloadMessages() {
        PushMessageManager pushHelper = PushMessageManager.getInstance(context.getApplicationContext());
        pushHelper.loadMessages(true);
    }

    @Override
    public void addStateCallback(StateCallback callback) {
        this.callback = callback;
    }
}
