/*
 * Handles share callbacks from the UMeng social SDK for a ShareActivity. A successful share to one
 * of five platforms records a details-page click event. Success and error each show a short toast
 * that names the platform through the activity.
 */
package com.lorvaria.quan.account.share;

import android.widget.Toast;

import com.lorvaria.quan.business.analytics.StatHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    /**
     * Used both as the toast context and to turn a platform into its display name.
     */
    final ShareActivity activity;

    ShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {}

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Only these five platforms report a stat; any other platform still gets the success toast
        // below.
        if (platform == SHARE_MEDIA.WEIXIN) {
            StatHelper.reportClick(activity.getApplicationContext(),"Details_Page","Wechat_Share", null);
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            StatHelper.reportClick(activity.getApplicationContext(),"Details_Page","Moment_Share", null);
        } else if (platform == SHARE_MEDIA.QQ) {
            StatHelper.reportClick(activity.getApplicationContext(),"Details_Page","QQ_Share", null);
        } else if (platform == SHARE_MEDIA.QZONE) {
            StatHelper.reportClick(activity.getApplicationContext(),"Details_Page","QQZone_Share", null);
        } else if (platform == SHARE_MEDIA.SINA) {
            StatHelper.reportClick(activity.getApplicationContext(),"Details_Page","Weibo_Share", null);
        }
        Toast.makeText(this.activity, activity.getPlatformName(platform) + " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // No stat is recorded and the throwable is not shown; only the platform name appears.
        Toast.makeText(this.activity, activity.getPlatformName(platform) + " 分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancelled share is silent, with no toast and no stat.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {}
}
