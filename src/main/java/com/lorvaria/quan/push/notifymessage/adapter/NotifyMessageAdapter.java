package com.lorvaria.quan.push.notifymessage.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.time.TimeFormatter;
import com.lorvaria.quan.push.view.FooterViewHolder;
import com.lorvaria.quan.push.view.MessageDetailDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 通知消息页面的 Recyclerview 消息列表适配器
 */
public class NotifyMessageAdapter extends RecyclerView.Adapter {

    /**
     * The footer type is used only for the last position, and only when a footer view has been
     * set.
     */
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_FOOTER = 2;

    private Activity activity;
    private PushMessageManager messageManager;
    private TimeFormatter timeFormatter;
    /**
     * 消息列表
     */
    private ArrayList<MessageInfo> messages;
    /**
     * footer view
     */
    private View footerView;
    /**
     * icon 加载显示配置
     */
    private DisplayImageOptions imageOptions;

    public NotifyMessageAdapter(Activity activity, PushMessageManager messageManager) {
        this.activity = activity;
        this.messageManager = messageManager;
        // Passing the application context rather than the Activity keeps the formatter from
        // holding a reference to this Activity.
        timeFormatter = TimeFormatter.getInstance(activity.getApplicationContext());
        // The same default icon is shown for an empty URI, a failed load and while loading. Icons
        // get 10dp rounded corners and are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(PushResources.DrawableIds.messageIconDefault)
                .showImageOnFail(PushResources.DrawableIds.messageIconDefault)
                .showImageOnLoading(PushResources.DrawableIds.messageIconDefault)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dpToPx(10.0F)))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with getItemCount. With a footer, the last position is always the
        // footer, never a message.
        int viewType = TYPE_MESSAGE;
        if (position == getItemCount() - 1 && footerView != null) {
            viewType = TYPE_FOOTER;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when there is at least one message. For example, 5 messages
        // plus a footer give 6 items, with the footer at position 5. No messages give 0 items, so
        // the footer is hidden even if one is set.
        int count = messages == null ? 0 : messages.size();
        if (count > 0 && footerView != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants returns null here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MESSAGE:
                View view = LayoutInflater.from(activity).inflate(PushResources.LayoutIds.notifyMessageItem, parent, false);
                holder = new MessageViewHolder(view);
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(footerView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position equals messages.size(), so it returns here and the footer view is
        // never bound.
        if (messages == null || position >= messages.size()) {
            return;
        }
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = ((MessageViewHolder)holder);
            MessageInfo info = messages.get(position);

            // Holders are recycled, so each bind must set both the visible and the gone state. It
            // must also set both color sets, or a previous message's state would carry over.
            if (!info.isHasRead()) {
                messageHolder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                messageHolder.unreadDot.setVisibility(View.GONE);
            }

            boolean isExpired = isExpired(info.getExpireTime());
            if (isExpired) {
                messageHolder.expiredText.setVisibility(View.VISIBLE);
                // 设置为已失效后的字体颜色
                messageHolder.titleText.setTextColor(Color.parseColor("#cccccc"));
                messageHolder.contentText.setTextColor(Color.parseColor("#cccccc"));
                messageHolder.sourceText.setTextColor(Color.parseColor("#cccccc"));

                // 已经失效了，顺道把自己内存中的变成已读
                markAsRead(info);
                // markAsRead changes the flag only when the message is neither read nor handled
                // and a manager exists. The flag is checked again before the dot is hidden.
                if (info.isHasRead()) {
                    messageHolder.unreadDot.setVisibility(View.GONE);
                }
            } else {
                messageHolder.expiredText.setVisibility(View.GONE);
                // 设置为未失效的字体颜色
                messageHolder.titleText.setTextColor(Color.parseColor("#333333"));
                messageHolder.contentText.setTextColor(Color.parseColor("#999999"));
                messageHolder.sourceText.setTextColor(Color.parseColor("#333333"));
            }

            ImageLoader.getInstance().displayImage(info.getIcon(), messageHolder.iconView, imageOptions);
            messageHolder.timeText.setText(timeFormatter.formatTime(info.getTime()));
            messageHolder.titleText.setText(info.getTitle());
            messageHolder.contentText.setText(info.getContent());
            // New listeners are created on every bind so that a recycled holder acts on the
            // message it currently shows.
            messageHolder.itemView.setOnClickListener(new MessageClickListener(this, info));
            messageHolder.itemView.setOnLongClickListener(new MessageLongClickListener(this, info));
        }
    }

    /**
     * 判断当前时间是否已经过了有效时间
     *
     * @param expireTime 过期时间
     * @return TRUE 已经过期。FALSE 未过期
     */
    boolean isExpired(String expireTime) {
        // A parse result of 0 is treated as having no expiry, so the message never expires. An
        // expire time equal to now does not count as expired yet.
        long now = System.currentTimeMillis();
        long expireMills = timeFormatter.parseDateTime(expireTime);
        return expireMills != 0 && now > expireMills;
    }

    /**
     * 消息置为已读
     */
    void markAsRead(MessageInfo message) {
        // Read and handled are set together and persisted through updateMessage. An already read
        // or handled message is left untouched, so repeated binds do not write again.
        if (messageManager != null) {
            if (!message.isHasHandle() && !message.isHasRead()) {
                message.setHasRead(true);
                message.setHasHandle(true);
                messageManager.updateMessage(message, true);
            }
        }
    }

    /**
     * 显示消息详情
     */
    void showDetail(MessageInfo info) {
        // The dialog is built with the Activity, not the application context.
        MessageDetailDialog dialog = new MessageDetailDialog(activity);
        dialog.setMessage(info);
        dialog.show();
    }

    public ArrayList<MessageInfo> getMessages() {
        return messages;
    }

    /**
     * The list is kept by reference and nothing is notified here. Callers must call
     * notifyDataSetChanged themselves.
     */
    public void setMessages(ArrayList<MessageInfo> messages) {
        this.messages = messages;
    }

    /**
     * Setting or clearing the footer changes getItemCount. It is not notified, so set it before
     * the adapter is attached.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView unreadDot;
        TextView sourceText;
        TextView expiredText;
        ImageView iconView;

        public MessageViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(PushResources.PushIds.messageContentLayout);
            timeText = (TextView) view.findViewById(PushResources.PushIds.messageTime);
            titleText = (TextView) view.findViewById(PushResources.PushIds.messageTitle);
            contentText = (TextView) view.findViewById(PushResources.PushIds.messageContent);
            unreadDot = (TextView) view.findViewById(PushResources.PushIds.messageUnread);
            sourceText = (TextView) view.findViewById(PushResources.PushIds.messageSource);
            expiredText = (TextView) view.findViewById(PushResources.PushIds.messageExpired);
            iconView = (ImageView) view.findViewById(PushResources.PushIds.messageIcon);
        }
    }
}
