/*
 * Keeps one lazily created share button per helper and stores the latest title and URL, which
 * ShareClickListener reads at click time. Calling show again changes what is shared without
 * creating a new button.
 */
package com.lorvaria.quan.business.web.plugin.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页分享插件：在标题栏中显示分享按钮，点击后以页面标题和地址打开分享页面
 */
public class ShareHelper {

    private Context context;
    private TextView shareButton;
    String title;
    String url;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void show(LinearLayout container, String title, String url) {
        if (container == null || TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
        this.url = url;
        if (shareButton == null) {
            shareButton = new TextView(context);
            shareButton.setText("分享");
            shareButton.setOnClickListener(new ShareClickListener(this));
        }
        // The button is added only when it has no parent, so repeated calls don't add it twice; it
        // stays in the first container it joined.
        if (shareButton.getParent() == null) {
            container.addView(shareButton);
        }
        shareButton.setVisibility(View.VISIBLE);
    }
}
