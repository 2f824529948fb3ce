/*
 * Fastjson model of share content with one ItemBean per target, under the keys default, wechat,
 * wechat_friend, qq, qzone and sina. The empty subclasses only give each key its own type, and all
 * fields live in ItemBean.
 */
package com.lorvaria.quan.business.web.share;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分享内容：默认及各平台的分享链接 (URL编码)、内容、标题、图标
 */
public class ShareBean {

    private DefaultBean defaultX;
    private WechatBean wechat;
    /**
     * The underscore names give the JSON key wechat_friend directly, since fastjson takes keys
     * from getter and setter names.
     */
    private WechatFriendBean wechat_friend;
    private QqBean qq;
    private QzoneBean qzone;
    private SinaBean sina;

    /**
     * Both the getter and the setter carry the name, so writing and reading use the same key.
     */
    @JSONField(name = "default")
    public DefaultBean getDefaultX() {
        return defaultX;
    }

    @JSONField(name = "default")
    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    public WechatFriendBean getWechat_friend() {
        return wechat_friend;
    }

    public void setWechat_friend(WechatFriendBean wechat_friend) {
        this.wechat_friend = wechat_friend;
    }

    public QqBean getQq() {
        return qq;
    }

    public void setQq(QqBean qq) {
        this.qq = qq;
    }

    public QzoneBean getQzone() {
        return qzone;
    }

    public void setQzone(QzoneBean qzone) {
        this.qzone = qzone;
    }

    public SinaBean getSina() {
        return sina;
    }

    public void setSina(SinaBean sina) {
        this.sina = sina;
    }

    /**
     * 一个平台的分享内容
     */
    public static class ItemBean {
        /**
         * Holds the link already URL-encoded, as ShareClickListener sends it.
         */
        private String webUrl;
        private String content;
        private String title;
        private String iconUrl;

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    public static class DefaultBean extends ItemBean {
    }

    public static class WechatBean extends ItemBean {
    }

    public static class WechatFriendBean extends ItemBean {
    }

    public static class QqBean extends ItemBean {
    }

    public static class QzoneBean extends ItemBean {
    }

    public static class SinaBean extends ItemBean {
    }
}
