package com.lorvaria.quan.main.mine;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.view.IconImageView;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.account.AccountListener;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.account.model.UserInfoBean;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.fragment.BaseDialogFragment;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.business.ui.StateCallback;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.main.tab.TabDataManager;
import com.lorvaria.quan.main.mine.stats.MineStatKeys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.net.URLEncoder;
import java.util.Random;

/**
 * 类描述：我的Fragment
 */

public class MineFragment extends BaseDialogFragment implements View.OnClickListener, StateCallback{

    private View    rootView;
    private View    loggedInView;

    private IconImageView messageIcon;

    private View    checkInView;
    private ImageView avatarView;
    private TextView nameView;

    private TextView loginButton;

    AccountService accountService;
    UserInfoBean   userInfo;
    private PageView  pushService;

    private boolean hasUnread = false;

    private Integer[] avatarPlaceholders = {
            BusinessResources.DrawableRes.default_avatar_1,
            BusinessResources.DrawableRes.default_avatar_2,
            BusinessResources.DrawableRes.default_avatar_3,
            BusinessResources.DrawableRes.default_avatar_4,
            BusinessResources.DrawableRes.default_avatar_5
    };

    private AccountListener accountListener = new MineAccountListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes from XML are not applied as
        // layout params.
        rootView = inflater.inflate(R.layout.main_fragment_mine_layout, null);

        // Both services are looked up through the router and may be null; they are fetched before
        // lazyLoad because loadData uses them.
        accountService = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
        pushService = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        if (accountService != null) {
            accountService.registerListener(accountListener);
        }


        // needsLazyLoad returns false here. refreshUserInfo and onStateChanged rely on the views
        // that loadData binds.
        lazyLoad();
        return rootView;
    }

    @Override
    public boolean needsLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        bindViews();
        if (accountService != null) {
            userInfo = accountService.getUserInfo(getActivity().getApplicationContext());
        }
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.line_layout_curpon) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.COLLECTION_OPTION, MineStatKeys.PageKeys.COLLECTION_PAGE);

            ARouter.getInstance().build("/main/collect/MyCollectionActivity").navigation();
        }else if (id == R.id.line_layout_cps_coupon) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.POCKET_MONEY_OPTION, MineStatKeys.PageKeys.POCKET_MONEY_PAGE);

            try {
                // htmlUrl is encoded because its own ? and & would otherwise split the outer
                // query, e.g. ?funid=67&ispage=2 becomes %3Ffunid%3D67%26ispage%3D2. encode
                // declares UnsupportedEncodingException; on any failure the click only logs and
                // nothing opens.
                ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/web/CommonWebViewActivity" +
                        "?title=我的红包" +
                        "&withHead=true&showTitle=true" +
                        "&htmlUrl=" + URLEncoder.encode("http://service.example/quan_main_service/common?funid=67&ispage=2", "UTF-8"))).navigation();
            }catch (Exception e){
                e.printStackTrace();
            }

        }else if (id == R.id.line_layout_snack) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.MY_SNACK_OPTION, MineStatKeys.PageKeys.MY_SNACK_PAGE);
            ARouter.getInstance().build("/main/fastfood/MyFastFoodCollectActivity").navigation();
        }else if (id == R.id.line_settings) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.SETTINGS, MineStatKeys.PageKeys.SETTINGS_PAGE);
            ARouter.getInstance().build("/main/setting/SettingActivity").navigation();
        }else if (id == R.id.button_log_in) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.LOGIN_WIN_BUTTON, MineStatKeys.PageKeys.LOGIN_PAGE);
            openLogin();
        }else if (id == R.id.check_in_button) {
            openCheckIn();
        }else if (id == R.id.message_center_button) {
            ARouter.getInstance().build("/push/center/MessageCenterActivity").navigation();
            // Action and page keys take their red-dot variants when the hasUnread field is true.
            StatHelper.reportClick(getActivity().getApplicationContext(),
                    MineStatKeys.CategoryKeys.MINE_PAGE,
                    hasUnread ? MineStatKeys.ActionKeys.MC_RED_BUTTON : MineStatKeys.ActionKeys.MC_BUTTON,
                    hasUnread ? MineStatKeys.PageKeys.MC_RED_PAGE : MineStatKeys.PageKeys.MC_PAGE);
        }else if (id == R.id.user_avatar_view) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.AVATAR, MineStatKeys.PageKeys.INFO_PAGE);
            // Avatar taps open user info only when logged in.
            if (accountService.isLoggedIn(getContext())) {
                ARouter.getInstance().build("/account/user/UserInfoActivity").navigation();
            }
        }else if (id == R.id.user_name_view) {
            StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                    MineStatKeys.ActionKeys.NAME, MineStatKeys.PageKeys.INFO_PAGE);
            ARouter.getInstance().build("/account/user/UserInfoActivity").navigation();
        }
    }

    /**
     * 打开签到
     */
    private void openCheckIn() {
        StatHelper.reportClick(getContext(), MineStatKeys.CategoryKeys.MINE_PAGE,
                MineStatKeys.ActionKeys.CHECK_IN_WIN_BUTTON, MineStatKeys.PageKeys.CHECK_IN_PAGE);
        // htmlUrl is encoded by hand: %3F and %26 stand for ? and &, so funid=55 and ispage=2 stay
        // inside htmlUrl instead of becoming parameters of the outer link.
        ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/web/CommonWebViewActivity" +
                "?title=每日签到" +
                "&showTitle=false" +
                "&htmlUrl=http://service.example/quan_main_service/common%3Ffunid=55%26ispage=2" +
                "&withHead=true&usePost=false&injectJS=true")).navigation();
    }

    /**
     * 打开登录
     */
    private void openLogin() {
        Uri uri = Uri.parse("lorvaria://com.lorvaria.quan/account/login/LoginActivity");
        ARouter.getInstance().build(uri).navigation();
    }

    /** 绑定UI */
    private void bindViews() {
        loggedInView = rootView.findViewById(R.id.logged_in_layout);
        checkInView = rootView.findViewById(R.id.check_in_button);

        nameView = rootView.findViewById(R.id.user_name_view);
        nameView.setOnClickListener(this);
        loginButton = rootView.findViewById(R.id.button_log_in);
        avatarView = rootView.findViewById(R.id.user_avatar_view);

        messageIcon = rootView.findViewById(R.id.message_center_button);
        messageIcon.setIconDrawable(getResources().getDrawable(BusinessResources.DrawableRes.icon_message_center));
        if (pushService != null) {
            pushService.addStateCallback(this);
            // The dot starts from the current unread count; later changes come through
            // onStateChanged, registered just above.
            if (pushService.getUnreadCount() > 0) {
                messageIcon.showRedDot();
            }else {
                messageIcon.hideRedDot();
            }
        }


        loginButton.setOnClickListener(this);
        checkInView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        rootView.findViewById(R.id.line_layout_curpon).setOnClickListener(this);
        rootView.findViewById(R.id.line_layout_cps_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.line_layout_snack).setOnClickListener(this);
        rootView.findViewById(R.id.line_settings).setOnClickListener(this);
        
        // The pocket-money row is hidden when isShowCps returns false; its click listener stays
        // set.
        if (!TabDataManager.getInstance(getActivity()).isShowCps()) {
            rootView.findViewById(R.id.line_layout_cps_coupon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accountService != null) {
            // User info is re-read on every resume so that a login, logout or profile change made
            // elsewhere shows on return.
            userInfo = accountService.getUserInfo(getActivity().getApplicationContext());
        }
        refreshUserInfo();
    }

    final void refreshUserInfo() {
        // Skipped while detached, since the checks below need an activity context.
        if (getActivity() == null) {
            return;
        }
        boolean isLogin = false;
        if (accountService != null) {
            isLogin = accountService.isLoggedIn(getActivity().getApplicationContext());
        }else {
            // A late lookup when the service was missing: isLogin stays false on this pass, so a
            // service found here shows the logged-out layout until the next refresh.
            accountService = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
        }
        if (accountService != null) {
            if (isLogin) {
                loggedInView.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);
                // Fetched again when no earlier read produced user info.
                if (userInfo == null) {
                    userInfo = accountService.getUserInfo(getContext());
                }
                nameView.setText(userInfo.getUsername());

                if (userInfo.getAvatar() != null) {
                    // The failure and empty-URI placeholders are drawn separately, so they may
                    // differ; the downloaded image is kept in the disk cache.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnFail(randomAvatarPlaceholder())
                            .showImageForEmptyUri(randomAvatarPlaceholder())
                            .displayer(new CircleBitmapDisplayer())
                            .cacheOnDisk(true).build();
                    ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarView, options);
                }else {
                    // With no avatar URL a new random placeholder is picked on every refresh, so
                    // it can change on each resume.
                    avatarView.setImageResource(randomAvatarPlaceholder());
                }
            }else {
                loggedInView.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                avatarView.setImageResource(BusinessResources.DrawableRes.default_avatar_not_login);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accountService != null) {
            // Pairs with registerListener in onCreateView; the service reference is cleared
            // afterwards.
            accountService.unregisterListener(accountListener);
        }
        if (pushService != null) {
            pushService.addStateCallback(null);
        }
        this.accountService = null;
    }


    @Override
    public void onStateChanged(boolean hasUnread) {
        if (messageIcon != null) {
            if (hasUnread) {
                messageIcon.showRedDot();
            } else {
                messageIcon.hideRedDot();
            }
        }
    }

    private int randomAvatarPlaceholder() {
        Random random = new Random();
        int size = avatarPlaceholders.length;
        // nextInt(size) returns 0 to size-1, here 0 to 4 for five placeholders, so the index is
        // always in range.
        return avatarPlaceholders[random.nextInt(size)];
    }

}
