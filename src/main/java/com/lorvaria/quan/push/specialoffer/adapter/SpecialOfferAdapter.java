/*
 * Binds a list of push messages to a RecyclerView, with one row per message plus an optional
 * footer row after a non-empty list. For each row it sets the unread dot and greys out any message
 * whose expiry time has passed, marking it read. It loads a banner image whose URL comes from the
 * message's JSON response parameters. It attaches click and long-click listeners that receive the
 * adapter, the message and, for clicks, the holder. Callers supply data through setMessages and
 * setFooterView, and neither of these notifies the RecyclerView.
 */
package com.lorvaria.quan.push.specialoffer.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.time.TimeFormatter;
import com.lorvaria.quan.push.view.FooterViewHolder;
import com.lorvaria.quan.push.view.MessageDetailDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants: getItemViewType returns the footer type only for the last position when
     * a footer view is set, and onCreateViewHolder switches on these values.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private Activity activity;
    private PushMessageManager messageManager;
    private ArrayList<MessageInfo> messages;
    private TimeFormatter timeHelper;
    /**
     * Built once in the constructor and reused for every row. The placeholder banner drawable
     * covers empty URLs, loading and failures, and images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Optional; while it is null there is no footer row and getItemCount equals the message count.
     */
    private View footerView;

    public SpecialOfferAdapter(Activity activity, PushMessageManager messageManager) {
        this.activity = activity;
        this.messageManager = messageManager;
        timeHelper = TimeFormatter.getInstance(activity.getApplicationContext());
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(PushResources.DrawableIds.bannerPlaceholder)
                .showImageOnLoading(PushResources.DrawableIds.bannerPlaceholder)
                .showImageOnFail(PushResources.DrawableIds.bannerPlaceholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new MessageViewHolder(
                        LayoutInflater.from(activity).inflate(PushResources.LayoutIds.specialOfferItem, parent, false));
                break;
            case VIEW_TYPE_FOOTER:
                // Wraps the single view passed to setFooterView rather than inflating a new one.
                holder = new FooterViewHolder(footerView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer slot has position equal to messages.size(), so it fails both the size check
        // and the instanceof check and gets no binding.
        if (messages != null && position < messages.size() && holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            MessageInfo info = messages.get(position);
            if (info == null) {
                return;
            }

            // Both states are set explicitly because holders are recycled, and a dot left visible
            // by a previous row would otherwise stay.
            if (!info.isHasRead()) {
                messageViewHolder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.unreadDot.setVisibility(View.GONE);
            }

            // Expired rows are dimmed and marked read when shown. markAsRead does nothing for an
            // already handled message, so a message with hasRead false and hasHandle true keeps
            // its dot; that is why the flag is checked again below.
            if (isExpired(info.getExpireTime())) {
                messageViewHolder.expiredLabel.setVisibility(View.VISIBLE);
                messageViewHolder.titleText.setTextColor(Color.parseColor("#999999"));
                messageViewHolder.sourceText.setTextColor(Color.parseColor("#999999"));
                markAsRead(info);
                if (info.isHasRead()) {
                    messageViewHolder.unreadDot.setVisibility(View.GONE);
                }
            } else {
                // Restores the normal colors for a recycled holder that last showed an expired
                // message.
                messageViewHolder.expiredLabel.setVisibility(View.GONE);
                messageViewHolder.titleText.setTextColor(Color.parseColor("#333333"));
                messageViewHolder.sourceText.setTextColor(Color.parseColor("#333333"));
            }

            // A null or empty URL makes the loader show the placeholder set through
            // showImageForEmptyUri.
            String imageUrl = parseBannerUrl(info.getResponseParams());
            ImageLoader.getInstance().displayImage(imageUrl, messageViewHolder.bannerImage, imageOptions);

            messageViewHolder.titleText.setText(info.getTitle());
            messageViewHolder.contentText.setText(info.getContent());
            messageViewHolder.timeText.setText(timeHelper.formatTime(info.getTime()));
            // New listeners are created on every bind, so they always capture the message and
            // holder of the current position.
            messageViewHolder.container.setOnClickListener(new ItemClickListener(this, info, messageViewHolder));
            messageViewHolder.container.setOnLongClickListener(new ItemLongClickListener(this, info));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 messages and a footer, getItemCount is 6 and position 5 is the footer.
        return position == getItemCount() - 1 && footerView != null ?
                VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int count = messages != null ? messages.size() : 0;
        // the footer is only shown below a non-empty list
        return footerView != null && count != 0 ? count + 1 : count;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView unreadDot;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView sourceText;
        TextView expiredLabel;
        ImageView bannerImage;

        public MessageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(PushResources.PushIds.itemContainer);
            unreadDot = itemView.findViewById(PushResources.PushIds.unreadDot);
            timeText = itemView.findViewById(PushResources.PushIds.timeText);
            titleText = itemView.findViewById(PushResources.PushIds.titleText);
            contentText = itemView.findViewById(PushResources.PushIds.contentText);
            sourceText = itemView.findViewById(PushResources.PushIds.sourceText);
            expiredLabel = itemView.findViewById(PushResources.PushIds.expiredLabel);
            bannerImage = itemView.findViewById(PushResources.PushIds.bannerImage);
        }
    }

    /**
     * Reads businessParams.banner_url from the JSON string. Returns null when the string is empty,
     * is not valid JSON or has no businessParams object; optString gives "" when banner_url is
     * missing.
     */
    private String parseBannerUrl(String responseParams) {
        String url = null;
        if (!TextUtils.isEmpty(responseParams)) {
            try {
                JSONObject businessParams = new JSONObject(responseParams)
                        .optJSONObject("businessParams");
                if (businessParams != null) {
                    url = businessParams.optString("banner_url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    /**
     * A parsed value of 0 is treated as having no expiry time, so such messages never count as
     * expired. Otherwise a message expires once the current time is strictly past the parsed time.
     */
    boolean isExpired(String expiredTime) {
        long now = System.currentTimeMillis();
        long expiredTimeInMillis = timeHelper.parseDateTime(expiredTime);
        return expiredTimeInMillis != 0 && now > expiredTimeInMillis;
    }

    /**
     * Sets read and handled together and saves them through updateMessage only for a message that
     * is neither read nor handled, so repeated binds of one row write at most once.
     */
    void markAsRead(MessageInfo info) {
        if (messageManager != null && !info.isHasRead() && !info.isHasHandle()) {
            info.setHasRead(true);
            info.setHasHandle(true);
            messageManager.updateMessage(info, true);
        }
    }

    void showDetailDialog(MessageInfo info) {
        MessageDetailDialog detailDialog = new MessageDetailDialog(activity);
        detailDialog.setMessage(info);
        detailDialog.show();
    }

    /**
     * Keeps the caller's list reference itself. The caller has to call a notify method afterwards
     * before the RecyclerView redraws.
     */
    public void setMessages(ArrayList<MessageInfo> messages) {
        this.messages = messages;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }
}
