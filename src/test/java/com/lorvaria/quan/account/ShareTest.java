/*
 * Checks ShareActivity, which gets its share JSON through ARouter. Each platform must use its own
 * section, as qq does, or fall back to the default section, as Sina does here. After each click
 * the test reads the last share UMShareAPI recorded and the latest toast.
 */
package com.lorvaria.quan.account;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.account.share.ShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    @Test
    public void eachPlatformSharesItsSectionOrTheDefault() {
        String json = "{\"default\":{\"title\":\"默认标题\",\"content\":\"默认内容\",\"iconUrl\":\"http://quan.example/1.png\",\"webUrl\":\"http%3A%2F%2Fquan.example%2Fc%3Fid%3D1\"},"
                + "\"qq\":{\"title\":\"QQ标题\",\"content\":\"QQ内容\",\"webUrl\":\"http://quan.example/qq\"}}";
        ARouter.getInstance().build("/account/share/ShareActivity").withString("sharecontent", json).navigation();
        ShareActivity activity = started(ShareActivity.class);

        activity.findViewById(R.id.share_qq).performClick();
        // Reads the share UMShareAPI recorded last for this activity.
        ShareAction share = UMShareAPI.get(activity).getLastShare();
        assertEquals(SHARE_MEDIA.QQ, share.getPlatform());
        assertEquals("QQ标题", share.getShareContent().mMedia.getTitle());
        assertEquals("QQ 分享成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_sina).performClick();
        share = UMShareAPI.get(activity).getLastShare();
        assertEquals(SHARE_MEDIA.SINA, share.getPlatform());
        assertEquals("默认标题", share.getShareContent().mMedia.getTitle());
        assertEquals("http://quan.example/c?id=1", share.getShareContent().mMedia.toUrl());
        assertEquals("默认内容", share.getShareContent().mMedia.getDescription());
        // Sina has no section of its own, so the title, description and thumbnail all come from
        // the default section.
        assertEquals("http://quan.example/1.png", share.getShareContent().mMedia.getThumbImage().toUrl());
        assertEquals("新浪微博 分享成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_close).performClick();
        // The close button must finish the activity.
        assertEquals(true, activity.isFinishing());
    }
}
