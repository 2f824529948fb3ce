/*
 * Collects the account module's resource IDs into three nested holders: one for strings, one for
 * layouts and one for view IDs. Callers write AccountResources.StringRes.x instead of R.string.x.
 * Every field takes its value from the R entry with the same name, so these holders define no IDs
 * of their own. A field whose resource is removed stops this class from compiling.
 */
package com.lorvaria.quan.account;

import com.lorvaria.quan.account.R;

/**
 * 资源索引 (AccountResources)
 */
public final class AccountResources {
    /**
     * Text resources for the account screens. Each field name equals the R.string name it reads,
     * so a new string needs the resource first and then a line here with the same name.
     */
    public static final class StringRes {
        public static final int invalid_phone = R.string.invalid_phone;
        public static final int phone_changed = R.string.phone_changed;
        public static final int empty_code = R.string.empty_code;
        public static final int get_code = R.string.get_code;
        public static final int bind_fail_code_0 = R.string.bind_fail_code_0;
        public static final int bind_fail_code_3 = R.string.bind_fail_code_3;
        public static final int bind_success = R.string.bind_success;
        public static final int code_sent = R.string.code_sent;
        public static final int sex_option_first = R.string.sex_option_first;
        public static final int sex_option_second = R.string.sex_option_second;
        public static final int avatar_option_first = R.string.avatar_option_first;
        public static final int avatar_option_second = R.string.avatar_option_second;
        public static final int logout_success = R.string.logout_success;
        public static final int login_success = R.string.login_success;
        public static final int login_fail = R.string.login_fail;
    }
    /**
     * Screen layouts for the phone binding, user info, user name and login pages, one R.layout
     * entry each.
     */
    public static final class Layout {
        public static final int activity_mobile_phone = R.layout.activity_mobile_phone;
        public static final int activity_user_info = R.layout.activity_user_info;
        public static final int activity_user_name = R.layout.activity_user_name;
        public static final int activity_login = R.layout.activity_login;
    }
    /**
     * View IDs used across those layouts. One ID name can appear in several layouts, so a field
     * here does not say which layout holds the view.
     */
    public static final class Id {
        public static final int back_button = R.id.back_button;
        public static final int send_code_button = R.id.send_code_button;
        public static final int phone_input = R.id.phone_input;
        public static final int code_input = R.id.code_input;
        public static final int bind_button = R.id.bind_button;
        public static final int current_phone_layout = R.id.current_phone_layout;
        public static final int current_phone_text = R.id.current_phone_text;
        public static final int phone_hint = R.id.phone_hint;
        public static final int name_row = R.id.name_row;
        public static final int name_text = R.id.name_text;
        public static final int phone_row = R.id.phone_row;
        public static final int phone_text = R.id.phone_text;
        public static final int sex_row = R.id.sex_row;
        public static final int sex_text = R.id.sex_text;
        public static final int birthday_row = R.id.birthday_row;
        public static final int birthday_text = R.id.birthday_text;
        public static final int avatar_image = R.id.avatar_image;
        public static final int avatar_row = R.id.avatar_row;
        public static final int logout_button = R.id.logout_button;
        public static final int save_button = R.id.save_button;
        public static final int clear_button = R.id.clear_button;
        public static final int name_input = R.id.name_input;
        public static final int login_button = R.id.login_button;
        public static final int terms_link = R.id.terms_link;
        public static final int privacy_link = R.id.privacy_link;
    }
}
