/*
 * Static holder that copies the push module's generated R ids into nested classes for views,
 * layouts, strings, drawables and dimensions, so push code can find resources through one class.
 * Each field only copies an R constant, so renaming a resource means updating the matching field
 * here.
 */
package com.lorvaria.quan.push;

import com.lorvaria.quan.push.R;

/**
 * 资源索引 (PushResources)
 */
public final class PushResources {
    /**
     * View ids. Snake_case and camelCase names such as message_list and messageList point at
     * different ids, so the one used must match the layout being searched.
     */
    public static final class PushIds {
        /**
         * back_button, backButton and actionBarIcon all hold the same id, R.id.actionBarIcon.
         */
        public static final int back_button = R.id.actionBarIcon;
        public static final int no_data_view = R.id.no_data_view;
        public static final int action_bar = R.id.action_bar;
        public static final int message_list = R.id.message_list;
        public static final int message_time = R.id.message_time;
        public static final int message_content = R.id.message_content;
        public static final int message_banner = R.id.message_banner;
        public static final int messageContentLayout = R.id.messageContentLayout;
        public static final int messageTime = R.id.messageTime;
        public static final int messageTitle = R.id.messageTitle;
        public static final int messageContent = R.id.messageContent;
        public static final int messageUnread = R.id.messageUnread;
        public static final int messageSource = R.id.messageSource;
        public static final int messageExpired = R.id.messageExpired;
        public static final int messageIcon = R.id.messageIcon;
        public static final int backButton = R.id.actionBarIcon;
        public static final int noDataView = R.id.noDataView;
        public static final int pushActionBar = R.id.pushActionBar;
        public static final int messageList = R.id.messageList;
        public static final int itemContainer = R.id.itemContainer;
        public static final int unreadDot = R.id.unreadDot;
        public static final int timeText = R.id.timeText;
        public static final int titleText = R.id.titleText;
        public static final int contentText = R.id.contentText;
        public static final int sourceText = R.id.sourceText;
        public static final int expiredLabel = R.id.expiredLabel;
        public static final int bannerImage = R.id.bannerImage;
        public static final int deleteButton = R.id.deleteButton;
        public static final int statusBarView = R.id.statusBarView;
        public static final int actionBarIcon = R.id.actionBarIcon;
        public static final int actionBarTitle = R.id.actionBarTitle;
        public static final int notifyEntry = R.id.notifyEntry;
        public static final int offerEntry = R.id.offerEntry;
    }
    /**
     * Layout ids; view_common_footer and commonFooter are separate layouts, and messageCenter maps
     * to activity_message_center.
     */
    public static final class LayoutIds {
        public static final int activity_notify_message = R.layout.activity_notify_message;
        public static final int view_common_footer = R.layout.view_common_footer;
        public static final int activity_notify_message_detail = R.layout.activity_notify_message_detail;
        public static final int notifyMessageItem = R.layout.notify_message_item;
        public static final int specialOfferActivity = R.layout.special_offer_activity;
        public static final int commonFooter = R.layout.common_footer;
        public static final int specialOfferItem = R.layout.special_offer_item;
        public static final int messageDetailDialog = R.layout.message_detail_dialog;
        public static final int messageCenter = R.layout.activity_message_center;
    }
    /**
     * String ids for the notify message title and the message center title.
     */
    public static final class StringIds {
        public static final int notify_message_title = R.string.notify_message_title;
        public static final int message_center_title = R.string.message_center_title;
    }
    /**
     * Drawable ids; default_banner and bannerPlaceholder are separate resources.
     */
    public static final class DrawableIds {
        public static final int default_banner = R.drawable.default_banner;
        public static final int messageIconDefault = R.drawable.messageIconDefault;
        public static final int bannerPlaceholder = R.drawable.bannerPlaceholder;
    }
    /**
     * Dimension ids for spacing; messageItemSpacing and itemSpacing are separate resources.
     */
    public static final class DimenIds {
        public static final int messageItemSpacing = R.dimen.messageItemSpacing;
        public static final int itemSpacing = R.dimen.itemSpacing;
    }
}
