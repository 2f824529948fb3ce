/*
 * Shows the list of messages that an AccountMessageFilter keeps for category 1. onCreate
 * subscribes to EventBus, builds the views and asks PushMessageManager to load messages. The
 * result arrives later as a PushEvent on the main thread. applyMessages filters each incoming list
 * and shows either the RecyclerView or the no-data view. onDestroy unsubscribes and clears the
 * view, adapter and filter references. Events that arrive once the activity is destroyed are
 * ignored.
 */
package com.lorvaria.quan.push.specialoffer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.business.view.CommonFooterView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.event.PushEvent;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.filter.AccountMessageFilter;
import com.lorvaria.quan.push.filter.MessageFilter;
import com.lorvaria.quan.push.specialoffer.adapter.SpecialOfferAdapter;
import com.lorvaria.quan.push.specialoffer.decoration.SpacingItemDecoration;
import com.lorvaria.quan.push.view.PushActionBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精选优惠页面
 */
@Route(path = "/push/specialoffer/SpecialOfferMessageActivity")
public class SpecialOfferMessageActivity extends BaseActivity {

    /**
     * TitleBar
     */
    private PushActionBar actionBar;
    /**
     * 没有任何消息的时展示的
     */
    private CommonNoDataView noDataView;
    /**
     * 消息列表
     */
    private RecyclerView recyclerView;
    /**
     * Recyclerview 列表的 Footer，用于提示 loading 还是 loaded
     */
    private CommonFooterView footerView;
    /**
     * 精选优惠页列表适配器
     */
    private SpecialOfferAdapter adapter;
    /**
     * 消息管理类
     */
    private PushMessageManager messageManager;
    /**
     * 点击监听器
     */
    private View.OnClickListener backClickListener;
    /**
     * 消息过滤器
     */
    private MessageFilter<MessageInfo> messageFilter;

    /**
     * Setup order matters here. The listener must exist before the action bar takes it, and the
     * filter must exist before any event reaches applyMessages. The subscription must be in place
     * before loadMessages so the result event is not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PushResources.LayoutIds.specialOfferActivity);
        EventBus.getDefault().register(this);

        messageManager = PushMessageManager.getInstance(getApplicationContext());
        // Must run before initViews, or initActionBar would pass a null click listener.
        initClickListener();
        initViews();
        initMessageFilter();

        // Results are not returned here; they come back through handlePushEvent.
        messageManager.loadMessages();
    }

    private void initClickListener() {
        backClickListener = new SpecialOfferClickListener(this);
    }

    private void initViews() {
        initNoDataView();
        initActionBar();
        initRecyclerView();
    }

    private void initNoDataView() {
        noDataView = (CommonNoDataView) findViewById(PushResources.PushIds.noDataView);
    }

    private void initActionBar() {
        actionBar = (PushActionBar) findViewById(PushResources.PushIds.pushActionBar);
        actionBar.setTitle("精选优惠");
        actionBar.setIconClickListener(backClickListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(PushResources.PushIds.messageList);
        // 指定一个LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.addItemDecoration(new SpacingItemDecoration(this));

        adapter = new SpecialOfferAdapter(this, messageManager);
        // Passing the RecyclerView as parent with attachToRoot false gives the footer correct
        // layout params without adding it to the list; the adapter owns it.
        footerView = (CommonFooterView) getLayoutInflater().inflate(PushResources.LayoutIds.commonFooter, recyclerView, false);
        adapter.setFooterView(footerView);
        footerView.setState(2);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new SpecialOfferScrollListener(this));
    }

    private void initMessageFilter() {
        AccountMessageFilter filter = new AccountMessageFilter();
        // Only messages the filter keeps for category 1 reach the adapter.
        filter.setCategory(1);
        messageFilter = filter;
    }

    /**
     * 收到消息更新事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushEvent event) {
        // destroyed is inherited from BaseActivity; the check stops a late event from reaching the
        // adapter, which onDestroy has set to null.
        if (event == null || destroyed) {
            return;
        }

        int eventType = event.getType();
        Object data = event.getData();
        // Type 6 carries the list itself. Types 4, 9 and 12 carry a HashMap holding the full list
        // under "key_all_message_info". Every other type is ignored.
        switch (eventType) {
            case 6: {
                // 消息列表变化
                ArrayList<MessageInfo> messages = data != null && data instanceof ArrayList ? (ArrayList<MessageInfo>) data : null;
                applyMessages(messages);
                break;

            }
            case 4:
            case 9:
            case 12: {
                // 消息状态更新了，消息隐藏了，消息删除了，都让布局刷新
                ArrayList<MessageInfo> messages = null;
                // A missing map, a missing key or a non-list value all leave messages null, so the
                // screen is not changed.
                if (data != null && data instanceof HashMap) {
                    Object obj = ((HashMap) data).get("key_all_message_info");
                    if (obj != null && obj instanceof ArrayList) {
                        messages = (ArrayList<MessageInfo>) obj;
                    }
                }
                applyMessages(messages);
                break;
            }
        }
    }

    /**
     * 应用消息列表信息，根据消息列表内容是否有数据来决定显示数据列表还是无数据界面
     *
     * @param messages 消息列表信息
     */
    private void applyMessages(ArrayList<MessageInfo> messages) {
        // A null list leaves the current display untouched. A non-null list whose filtered result
        // is empty switches to the no-data view.
        if (messages != null) {
            // 通知消息列表过滤之后的消息列表
            ArrayList<MessageInfo> filterMessages = messageFilter == null ? null : messageFilter.filterList(messages);
            // For example, if 5 messages arrive and none pass the filter, the no-data view is
            // shown and the list hidden. The adapter keeps its previous items, since setMessages
            // is not called.
            if (filterMessages != null && filterMessages.size() > 0) {
                // 过滤完了还有东西，那就好好显示
                adapter.setMessages(filterMessages);
                // The whole list is redrawn, because the adapter gets a new list with no per-item
                // change information.
                adapter.notifyDataSetChanged();
                hideNoData();
                showList();
            } else {
                // 列表都空了,显示无数据提示图和描述文字
                showNoData();
                hideList();
            }
        }
    }

    /**
     * 展示无数据提示图和描述文字
     */
    private void showNoData() {
        ViewUtils.show(noDataView);
    }

    /**
     * 隐藏无数据提示图和描述文字
     */
    private void hideNoData() {
        ViewUtils.hide(noDataView);
    }

    /**
     * 展示列表
     */
    private void showList() {
        ViewUtils.show(recyclerView);
    }

    /**
     * 隐藏列表
     */
    private void hideList() {
        ViewUtils.hide(recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events; clearing the fields afterwards drops this activity's
        // references to its views, adapter and filter.
        EventBus.getDefault().unregister(this);
        if (actionBar != null) {
            // release is called before the reference is dropped so the action bar can let go of
            // the click listener and its own resources.
            actionBar.release();
            actionBar = null;
        }
        recyclerView = null;
        footerView = null;
        backClickListener = null;
        adapter = null;
        messageFilter = null;
    }
}
