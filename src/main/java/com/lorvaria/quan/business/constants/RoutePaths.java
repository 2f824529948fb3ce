/*
 * Collects route path strings for target pages; every path starts with a slash and a module
 * segment and ends with the activity class name, while the scheme is kept separately.
 */
package com.lorvaria.quan.business.constants;

/**
 * 拉起的目标页面的路径
 */
public interface RoutePaths {

    String scheme = "lorvaria://com.lorvaria.quan";

    // 主页面
    String mainActivityPath = "/main/main/MainActivity";

    // 设置
    String settingActivityPath = "/main/setting/SettingActivity";

    // 登陆
    String loginActivityPath = "/account/login/LoginActivity";

    // 对话框样式的web页面
    String commonDialogWebViewPath = "/web/CommonDialogWebViewActivity";

    // web页面
    String commonWebViewPath = "/web/CommonWebViewActivity";

    // 打开外部链接
    String commonExternalWebViewPath = "/web/CommonExternalWebViewActivity";

    // 优惠券详情
    String couponDetailPath = "/main/coupondetail/CouponDetailActivity";

    // 消息中心
    String messageCenterPath = "/push/center/MessageCenterActivity";

    // 通知消息
    String notifyMessagePath = "/push/notifymessage/NotifyMessageActivity";

    // 通知消息详情
    String notifyMessageDetailPath = "/push/notifymessage/NotifyMessageDetailActivity";

    // 专享卷
    String specialOfferMessagePath = "/push/specialoffer/SpecialOfferMessageActivity";

    // 用户信息
    String userInfoPath = "/account/user/UserInfoActivity";

    // 分享
    String sharePath = "/account/share/ShareActivity";

    // 优惠券列表
    String couponListPath = "/main/coupon/CouponListActivity";

    // 收藏列表
    String myCollectionPath = "/main/collect/MyCollectionActivity";

    //商家
    String businessmanPath = "/main/businessman/BusinessmanActivity";


}
