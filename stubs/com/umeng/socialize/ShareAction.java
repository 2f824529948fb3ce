package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's ShareAction (not served by any registry): one share, its content and platform,
 * with the members Quan calls.
 */
public class ShareAction {
    private ShareContent shareContent;
    private SHARE_MEDIA platform;

    /**
     * Ignores the activity, which Umeng's ShareAction keeps.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
