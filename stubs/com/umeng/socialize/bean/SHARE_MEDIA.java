package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA (not served by any registry): the platforms Quan shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
