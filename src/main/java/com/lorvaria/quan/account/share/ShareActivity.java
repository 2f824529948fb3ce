/*
 * Shows a share sheet for a routed share request. When the screen is created, the JSON passed
 * under the sharecontent route key, or the built-in one, is parsed into a ShareBean. Each of the
 * five platform buttons goes to onClick, which picks that platform's entry in the bean and falls
 * back to the default entry when it is absent. The chosen entry becomes a web link with title,
 * description and thumbnail in a ShareContent, which is handed to the Umeng share API together
 * with shareListener. onActivityResult forwards results to the same API, and onDestroy releases
 * it.
 */
package com.lorvaria.quan.account.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.account.R;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.business.web.share.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

/**
 * 分享页面：解析传入的分享内容，并分享到所选平台。
 */
@Route(path = "/account/share/ShareActivity")
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private View closeButton;
    private View headerView;

    private ShareBean shareBean;

    /**
     * Replaced by the route extra named sharecontent when injection runs. Otherwise the built-in
     * JSON, with a default entry and five per-platform entries, is what gets parsed.
     */
    @Autowired(name = "sharecontent")
    String shareJson = "{\n" +
            "    \"default\": {\n" +
            "        \"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\", \n" +
            "        \"title\": \"默认分享标题\", \n" +
            "        \"content\": \"默认分享内容\", \n" +
            "        \"webUrl\": \"http://www.baidu.com\"\n" +
            "    }, \n" +
            "    \"wechat\": {\n" +
            "        \"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\", \n" +
            "        \"title\": \"微信分享标题\", \n" +
            "        \"content\": \"微信分享内容\", \n" +
            "        \"webUrl\": \"http://www.baidu.com\"\n" +
            "    }, \n" +
            "    \"wechat_friend\": {\n" +
            "        \"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\", \n" +
            "        \"title\": \"微信朋友钱分享标题\", \n" +
            "        \"content\": \"微信朋友圈分享内容\", \n" +
            "        \"webUrl\": \"http://www.baidu.com\"\n" +
            "    }, \n" +
            "    \"qq\": {\n" +
            "        \"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\", \n" +
            "        \"title\": \"QQ分享标题\", \n" +
            "        \"content\": \"QQ分享内容\", \n" +
            "        \"webUrl\": \"http://www.baidu.com\"\n" +
            "    }, \n" +
            "    \"qzone\": {\n" +
            "        \"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\", \n" +
            "        \"title\": \"QZone分享标题\", \n" +
            "        \"content\": \"QZone分享内容\", \n" +
            "        \"webUrl\": \"http://www.baidu.com\"\n" +
            "    }, \n" +
            "    \"sina\": {\n" +
            "        \"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\", \n" +
            "        \"title\": \"新浪分享标题\", \n" +
            "        \"content\": \"新浪分享内容\", \n" +
            "        \"webUrl\": \"http://www.baidu.com\"\n" +
            "    }\n" +
            "}";

    /**
     * One listener instance is passed to every doShare call from this screen.
     */
    private UMShareListener shareListener = new ShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();
    }

    @Override
    protected boolean shouldInjectRoute() {
        return true;
    }

    private void initViews() {
        closeButton = findViewById(R.id.share_close);
        // The close button ends the activity through FinishClickListener, so it never reaches
        // onClick below.
        closeButton.setOnClickListener(new FinishClickListener(this));
        headerView = findViewById(R.id.share_header);
        // Null or unparsable JSON closes the screen. finish() only schedules closing, so the
        // listener setup below still runs, and onClick does nothing while shareBean stays null.
        try {
            if (shareJson != null) {
                shareBean = JSON.parseObject(shareJson, ShareBean.class);
            } else {
                finish();
            }
        } catch (Exception ex) {
            finish();
        }
        // All five platform buttons share onClick, which tells them apart by view id.
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A new action and content are built on every tap, so media from an earlier share does not
        // carry over.
        ShareAction shareAction = new ShareAction(this);
        ShareContent shareContent = new ShareContent();
        if (shareBean != null) {
            // The content is attached first and then filled by the helper in the matching branch
            // below.
            shareAction.setShareContent(shareContent);
            if (id == R.id.share_wechat) {
                // 微信好友
                if (shareBean.getWechat() != null) {
                    shareWechat(shareContent);
                } else {
                    shareDefault(shareContent);
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            } else if (id == R.id.share_wechat_circle) {
                // 微信朋友圈
                if (shareBean.getWechat_friend() != null) {
                    shareWechatFriend(shareContent);
                } else {
                    shareDefault(shareContent);
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (id == R.id.share_qq) {
                // QQ好友
                if (shareBean.getQq() != null) {
                    shareQq(shareContent);
                } else {
                    shareDefault(shareContent);
                }
                shareAction.setPlatform(SHARE_MEDIA.QQ);
            } else if (id == R.id.share_qzone) {
                // QQ空间
                if (shareBean.getQzone() != null) {
                    shareQzone(shareContent);
                } else {
                    shareDefault(shareContent);
                }
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
            } else if (id == R.id.share_sina) {
                // 新浪微博
                if (shareBean.getSina() != null) {
                    shareSina(shareContent);
                } else {
                    shareDefault(shareContent);
                }
                shareAction.setPlatform(SHARE_MEDIA.SINA);
            }
            // Runs on every tap once shareBean exists, even if the chosen helper returned early
            // without setting mMedia.
            UMShareAPI.get(this).doShare(this, shareAction, shareListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the platform apps launched by the share SDK, so the SDK sees them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 默认分享
     */
    private void shareDefault(ShareContent sc) {
        // A missing default entry, a null webUrl or a bad escape throws inside the try below, and
        // the method then returns without setting sc.mMedia.
        ShareBean.DefaultBean defaultX = shareBean.getDefaultX();
        String url;
        try {
            // The webUrl may arrive percent-encoded: "a%20b" and "a+b" both decode to "a b", and
            // text with no escapes is unchanged.
            url = URLDecoder.decode(defaultX.getWebUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(defaultX.getContent());
        web.setTitle(defaultX.getTitle());
        // The entry's icon URL becomes the thumbnail image, loaded with the application context.
        web.setThumb(new UMImage(getApplicationContext(), defaultX.getIconUrl()));
        // Storing the link as the content's media is this helper's only output.
        sc.mMedia = web;
    }

    /**
     * 微信好友分享
     */
    private void shareWechat(ShareContent sc) {
        // Same steps as shareDefault, reading the wechat entry. onClick calls it only when that
        // entry is non-null, so only a null or malformed webUrl makes it return early.
        ShareBean.WechatBean wechat = shareBean.getWechat();
        String url;
        try {
            url = URLDecoder.decode(wechat.getWebUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(wechat.getContent());
        web.setTitle(wechat.getTitle());
        web.setThumb(new UMImage(getApplicationContext(), wechat.getIconUrl()));
        sc.mMedia = web;
    }

    /**
     * 微信朋友圈分享
     */
    private void shareWechatFriend(ShareContent sc) {
        // Same steps as shareWechat, reading the wechat_friend entry used for the moments button.
        ShareBean.WechatFriendBean wechatFriend = shareBean.getWechat_friend();
        String url;
        try {
            url = URLDecoder.decode(wechatFriend.getWebUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(wechatFriend.getContent());
        web.setTitle(wechatFriend.getTitle());
        web.setThumb(new UMImage(getApplicationContext(), wechatFriend.getIconUrl()));
        sc.mMedia = web;
    }

    /**
     * QQ好友分享
     */
    private void shareQq(ShareContent sc) {
        // Same steps as shareWechat, reading the qq entry.
        ShareBean.QqBean qq = shareBean.getQq();
        String url;
        try {
            url = URLDecoder.decode(qq.getWebUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(qq.getContent());
        web.setTitle(qq.getTitle());
        web.setThumb(new UMImage(getApplicationContext(), qq.getIconUrl()));
        sc.mMedia = web;
    }

    /**
     * QQ空间分享
     */
    private void shareQzone(ShareContent sc) {
        // Same steps as shareWechat, reading the qzone entry.
        ShareBean.QzoneBean qzone = shareBean.getQzone();
        String url;
        try {
            url = URLDecoder.decode(qzone.getWebUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(qzone.getContent());
        web.setTitle(qzone.getTitle());
        web.setThumb(new UMImage(getApplicationContext(), qzone.getIconUrl()));
        sc.mMedia = web;
    }

    /**
     * 新浪分享
     */
    private void shareSina(ShareContent sc) {
        // Same steps as shareWechat, reading the sina entry.
        ShareBean.SinaBean sina = shareBean.getSina();
        String url;
        try {
            url = URLDecoder.decode(sina.getWebUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(sina.getContent());
        web.setTitle(sina.getTitle());
        web.setThumb(new UMImage(getApplicationContext(), sina.getIconUrl()));
        sc.mMedia = web;
    }

    /**
     * Maps the five handled platforms to Chinese display names and falls back to the enum's
     * toString for any other platform; for example, SHARE_MEDIA.QQ gives "QQ".
     */
    String getPlatformName(SHARE_MEDIA platform) {
        String result = null;
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            result = "微信朋友圈";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            result = "微信";
        } else if (platform == SHARE_MEDIA.SINA) {
            result = "新浪微博";
        } else if (platform == SHARE_MEDIA.QZONE) {
            result = "QQ空间";
        } else if (platform == SHARE_MEDIA.QQ) {
            result = "QQ";
        } else {
            result = platform.toString();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API, obtained here through the application context, when the screen
        // is destroyed.
        UMShareAPI.get(this.getApplicationContext()).release();
    }
}
