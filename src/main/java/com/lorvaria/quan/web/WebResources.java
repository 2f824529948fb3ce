/*
 * Groups the app resource ids used by the web screens into nested constant classes: animations,
 * layouts, view ids and strings. Each constant only repeats an R value, so renaming or removing a
 * resource must be matched here, or this class stops compiling.
 */
package com.lorvaria.quan.web;

import com.lorvaria.quan.R;

/**
 * 资源索引 (WebResources)
 */
public final class WebResources {
    public static final class WebAttrs {
        public static final int dialogTransitionIn = R.anim.dialog_transition_in;
        public static final int dialogTransitionOut = R.anim.dialog_transition_out;
    }
    public static final class WebLayouts {
        public static final int commonDialogWebView = R.layout.common_dialog_web_view;
        public static final int activity_common_web_view = R.layout.activity_common_web_view;
    }
    public static final class WebIds {
        /**
         * errorView and error_view below are two separate R.id entries, not one id under two
         * names.
         */
        public static final int maskView = R.id.maskView;
        public static final int closeButton = R.id.closeButton;
        public static final int errorView = R.id.errorView;
        public static final int webView = R.id.webView;
        public static final int action_bar = R.id.action_bar;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int toolbar_back = R.id.toolbar_back;
        public static final int toolbar_close = R.id.toolbar_close;
        public static final int menu_button = R.id.menu_button;
        public static final int error_view = R.id.error_view;
        public static final int page_loading = R.id.page_loading;
        public static final int refresh_web_view = R.id.refresh_web_view;
        public static final int progress_bar = R.id.progress_bar;
        public static final int status_bar_placeholder = R.id.status_bar_placeholder;
    }
    public static final class WebStrings {
        public static final int take_photo = R.string.take_photo;
        public static final int pick_photo = R.string.pick_photo;
    }
}
