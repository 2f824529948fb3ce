/*
 * Routed screen with no UI of its own. On creation it hands the autowired htmlUrl to another app
 * through an ACTION_VIEW intent and then finishes at once.
 */
package com.lorvaria.quan.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.base.util.IntentUtils;
import com.lorvaria.quan.business.activity.BaseActivity;

@Route(path = "/web/CommonExternalWebViewActivity")
public class CommonExternalWebViewActivity extends BaseActivity {
    /**
     * Set from the "htmlUrl" Intent extra when the matching ARouter injector runs.
     */
    @Autowired(name = "htmlUrl")
    protected String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openInExternalBrowser();
        finish();
    }

    private void openInExternalBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(htmlUrl));
        // NEW_TASK lets the viewing app start in its own task, and the launch goes through
        // IntentUtils.startActivitySafely.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(this, intent);
    }
}
