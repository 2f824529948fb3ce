package com.lorvaria.quan.push.notifymessage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.business.view.CommonFooterView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.event.PushEvent;
import com.lorvaria.quan.push.filter.AccountMessageFilter;
import com.lorvaria.quan.push.filter.MessageFilter;
import com.lorvaria.quan.push.notifymessage.adapter.NotifyMessageAdapter;
import com.lorvaria.quan.push.notifymessage.decoration.MessageSpacingDecoration;
import com.lorvaria.quan.push.view.PushActionBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/push/notifymessage/NotifyMessageActivity")
public class NotifyMessageActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonNoDataView noDataView;
    private NotifyMessageAdapter adapter;
    private CommonFooterView footerView;
    private MessageFilter<MessageInfo> messageFilter;
    private PushActionBar actionBar;

    private View.OnClickListener backClickListener;
    private PushMessageManager pushHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PushResources.LayoutIds.activity_notify_message);
        EventBus.getDefault().register(NotifyMessageActivity.this);
        pushHelper = PushMessageManager.getInstance(getApplicationContext());
        initListener();
        initViews();
        initMessageFilter();
        pushHelper.loadMessages();
    }

    private void initListener() {
        backClickListener = new BackClickListener(this);
    }

    private void initViews() {
        initNoDataView();
        initActionBar();
        initRecyclerView();
    }

    private void initNoDataView() {
        noDataView = (CommonNoDataView) findViewById(PushResources.PushIds.no_data_view);
    }

    private void initActionBar() {
        actionBar = (PushActionBar) findViewById(PushResources.PushIds.action_bar);
        actionBar.setTitle(getString(PushResources.StringIds.notify_message_title));
        actionBar.setIconClickListener(backClickListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(PushResources.PushIds.message_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MessageSpacingDecoration(this));

        adapter = new NotifyMessageAdapter(this, pushHelper);
        footerView = (CommonFooterView) getLayoutInflater().inflate(PushResources.LayoutIds.view_common_footer, recyclerView, false);
        adapter.setFooterView(footerView);
        footerView.setState(2);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
    }

    private void initMessageFilter() {
        AccountMessageFilter filter = new AccountMessageFilter();
        filter.setFilterByUser(true);
        filter.setUserId(getUserIdTag());
        filter.setCategory(2);
        messageFilter = filter;
    }

    private String getUserIdTag() {
        String userId = null;
        AccountService accountService = (AccountService) ARouter.getInstance()
                .build("/account/provider/AccountService").navigation();
        if (accountService != null) {
            if (accountService.getUserInfo(getApplicationContext()) != null) {
                userId = String.valueOf(accountService.getUserInfo(getApplicationContext()).getUserId());
            }
        } else {
            userId = MessageInfo.DEFAULT_USER_ID;
        }
        return userId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushEvent event) {
        if (null != event && !destroyed) {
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
                    showMessages(allList);
                    break;

                case 6:
                    ArrayList<MessageInfo> netList = null;
                    if (null != data && data instanceof ArrayList) {
                        netList = (ArrayList<MessageInfo>) data;
                    }
                    showMessages(netList);
                    break;
                default:
                    break;
            }
        }
    }

    private void showMessages(ArrayList<MessageInfo> list) {
        if (null != list) {
            ArrayList<MessageInfo> filtered = (messageFilter == null) ? null : messageFilter.filterList(list);
            if (null != filtered && filtered.size() > 0) {
                adapter.setMessages(filtered);
                adapter.notifyDataSetChanged();
                hideNoData();
                showRecyclerView();
            } else {
                hideRecyclerView();
                showNoData();
            }
        }
    }

    private void showRecyclerView() {
        ViewUtils.show(recyclerView);
    }

    private void hideRecyclerView() {
        ViewUtils.hide(recyclerView);
    }

    private void showNoData() {
        ViewUtils.show(noDataView);
    }

    private void hideNoData() {
        ViewUtils.hide(noDataView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != actionBar) {
            actionBar.release();
            actionBar = null;
        }
        recyclerView = null;
        footerView = null;
        adapter = null;
        backClickListener = null;
    }
}
