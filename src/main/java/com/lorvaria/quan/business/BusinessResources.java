/*
 * Collects resource IDs from the app's generated R class into nested holders, one per resource
 * type, so other code can refer to them through this class. Every field only copies an R value.
 * Renaming a resource therefore means updating the matching line here.
 */
package com.lorvaria.quan.business;

import com.lorvaria.quan.R;

/**
 * 资源索引 (BusinessResources)
 */
public final class BusinessResources {
    public static final class StyleRes {
        public static final int custom_dialog_style = R.style.custom_dialog_style;
        public static final int loading_dialog_style = R.style.loading_dialog_style;
        public static final int two_input_dialog_style = R.style.two_input_dialog_style;
    }
    /**
     * Layout IDs for inflating or setContentView; they are IDs, not views.
     */
    public static final class LayoutRes {
        public static final int loading_dialog_layout = R.layout.loading_dialog_layout;
        public static final int two_input_dialog_layout = R.layout.two_input_dialog_layout;
        public static final int common_no_data_content = R.layout.common_no_data_content;
        public static final int common_swipe_header = R.layout.common_swipe_header;
        public static final int clean_cache_dialog_layout = R.layout.clean_cache_dialog_layout;
        public static final int dialog_setting_confirm = R.layout.dialog_setting_confirm;
        public static final int setting_item_view = R.layout.setting_item_view;
        public static final int menu_popup_layout = R.layout.menu_popup_layout;
    }
    /**
     * View IDs. Most keep their R name, but a few are exposed under another name, so trace a view
     * through the R side when searching layouts.
     */
    public static final class IdRes {
        public static final int loading_view = R.id.loading_view;
        public static final int first_text = R.id.first_text;
        public static final int second_text = R.id.second_text;
        public static final int cancel_button = R.id.cancel_button;
        public static final int action_bar_icon = R.id.action_bar_icon;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
        public static final int action_bar_container = R.id.action_bar_container;
        public static final int error_title = R.id.error_title;
        public static final int error_action = R.id.error_action;
        public static final int footer_content = R.id.footer_content;
        public static final int footer_text = R.id.footer_text;
        public static final int footer_arrow = R.id.footer_arrow;
        public static final int footer_loading = R.id.footer_loading;
        public static final int no_data_image = R.id.no_data_image;
        public static final int no_data_title = R.id.no_data_title;
        public static final int no_data_action = R.id.no_data_action;
        /**
         * Exposed as page_loading but points at page_loading_view.
         */
        public static final int page_loading = R.id.page_loading_view;
        /**
         * Exposed as refresh_web_view but points at the generic swipe_target ID, so any layout
         * that uses swipe_target matches this constant.
         */
        public static final int refresh_web_view = R.id.swipe_target;
        public static final int swipe_header_gif = R.id.swipe_header_gif;
        public static final int clean_dialog_title = R.id.clean_dialog_title;
        public static final int clean_dialog_message = R.id.clean_dialog_message;
        public static final int clean_dialog_cancel = R.id.clean_dialog_cancel;
        public static final int clean_dialog_confirm = R.id.clean_dialog_confirm;
        public static final int setting_confirm_cancel = R.id.setting_confirm_cancel;
        public static final int setting_confirm_ok = R.id.setting_confirm_ok;
        public static final int setting_confirm_message = R.id.setting_confirm_message;
        public static final int setting_item_title = R.id.setting_item_title;
        public static final int setting_item_subtitle = R.id.setting_item_subtitle;
        public static final int setting_item_switch = R.id.setting_item_switch;
        public static final int menu_refresh = R.id.menu_refresh;
        public static final int menu_open_browser = R.id.menu_open_browser;
    }
    /**
     * Animation resource IDs, which can be loaded with AnimationUtils.loadAnimation.
     */
    public static final class AnimRes {
        public static final int loading_anim = R.anim.loading_anim;
        /**
         * footer_loading also exists in IdRes as a view ID. The two constants come from different
         * R types and hold different values, so always qualify the name with its nested class.
         */
        public static final int footer_loading = R.anim.footer_loading;
    }
    /**
     * Styleable entries come in groups: each int array lists a custom view's attributes for
     * obtainStyledAttributes, and each int after it is an index into that array, not a resource
     * ID.
     */
    public static final class StyleableRes {
        /**
         * Attribute set of the no-data view; the ten CommonNoDataView_ indices below address its
         * image, title and action attributes in the TypedArray.
         */
        public static final int[] CommonNoDataView = R.styleable.CommonNoDataView;
        public static final int CommonNoDataView_image = R.styleable.CommonNoDataView_image;
        public static final int CommonNoDataView_titleColor = R.styleable.CommonNoDataView_titleColor;
        public static final int CommonNoDataView_titleSize = R.styleable.CommonNoDataView_titleSize;
        public static final int CommonNoDataView_titleMarginTop = R.styleable.CommonNoDataView_titleMarginTop;
        public static final int CommonNoDataView_titleText = R.styleable.CommonNoDataView_titleText;
        public static final int CommonNoDataView_showAction = R.styleable.CommonNoDataView_showAction;
        public static final int CommonNoDataView_actionColor = R.styleable.CommonNoDataView_actionColor;
        public static final int CommonNoDataView_actionSize = R.styleable.CommonNoDataView_actionSize;
        public static final int CommonNoDataView_actionMarginTop = R.styleable.CommonNoDataView_actionMarginTop;
        public static final int CommonNoDataView_actionText = R.styleable.CommonNoDataView_actionText;
        /**
         * Attribute set of the setting item view; its two indices are read from the same
         * TypedArray.
         */
        public static final int[] SettingItemView = R.styleable.SettingItemView;
        public static final int SettingItemView_title = R.styleable.SettingItemView_title;
        public static final int SettingItemView_showSwitch = R.styleable.SettingItemView_showSwitch;
    }
    public static final class DrawableRes {
        public static final int no_data_image = R.drawable.no_data_image;
        public static final int indicator_normal = R.drawable.indicator_normal;
        public static final int indicator_selected = R.drawable.indicator_selected;
        public static final int default_avatar_1 = R.drawable.default_avatar_1;
        public static final int default_avatar_2 = R.drawable.default_avatar_2;
        public static final int default_avatar_3 = R.drawable.default_avatar_3;
        public static final int default_avatar_4 = R.drawable.default_avatar_4;
        public static final int default_avatar_5 = R.drawable.default_avatar_5;
        public static final int avatar_placeholder = R.drawable.avatar_placeholder;
        public static final int couponIconPlaceholder = R.drawable.couponIconPlaceholder;
        public static final int coupon_icon_default = R.drawable.coupon_icon_default;
        public static final int icon_message_center = R.drawable.icon_message_center;
        public static final int default_avatar_not_login = R.drawable.default_avatar_not_login;
    }
    /**
     * Color resource ID; read it through Resources to get the actual color value.
     */
    public static final class ColorRes {
        public static final int no_data_title_color = R.color.no_data_title_color;
    }
    /**
     * Dimension resource IDs; resolve them through Resources, for example with
     * getDimensionPixelSize, to get pixel values.
     */
    public static final class DimenRes {
        public static final int no_data_title_size = R.dimen.no_data_title_size;
        public static final int no_data_margin_top = R.dimen.no_data_margin_top;
        public static final int no_data_action_size = R.dimen.no_data_action_size;
        public static final int indicator_spacing = R.dimen.indicator_spacing;
        public static final int setting_confirm_dialog_width = R.dimen.setting_confirm_dialog_width;
        public static final int menu_popup_width = R.dimen.menu_popup_width;
    }
    /**
     * String resource IDs, turned into text with getString.
     */
    public static final class StringRes {
        public static final int no_data_title = R.string.no_data_title;
        public static final int no_data_action = R.string.no_data_action;
    }
}
