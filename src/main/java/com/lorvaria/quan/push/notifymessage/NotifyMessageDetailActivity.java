/*
 * Shows a single push message whose time, text and banner URL arrive as routed fields. onCreate
 * sets the layout, builds the back listener, configures the banner image options, then binds the
 * views. The banner is loaded through the shared image loader with a default placeholder, and the
 * time string is parsed and reformatted through TimeFormatter. onDestroy releases the action bar
 * and drops every view, option and listener reference.
 */
package com.lorvaria.quan.push.notifymessage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.time.TimeFormatter;
import com.lorvaria.quan.push.view.PushActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@Route(path = "/push/notifymessage/NotifyMessageDetailActivity")
public class NotifyMessageDetailActivity extends BaseActivity {
    /**
     * These fields are meant to be filled by ARouter injection from the route extras under these
     * key names; they stay null if nothing injects them.
     */
    @Autowired(name = "messageTime")
    protected String messageTime;
    @Autowired(name = "messageTitle")
    protected String messageTitle;
    @Autowired(name = "messageContent")
    protected String messageContent;
    @Autowired(name = "bannerUrl")
    protected String bannerUrl;

    private TextView timeView;
    private TextView contentView;
    private ImageView bannerView;
    private DisplayImageOptions imageOptions;
    private PushActionBar actionBar;

    private View.OnClickListener backClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PushResources.LayoutIds.activity_notify_message_detail);
        // The listener must exist before initViews runs, because initActionBar hands
        // backClickListener to the action bar, and swapping the order would pass null.
        initListener();
        initImageOptions();
        initViews();
    }

    private void initListener() {
        backClickListener = new DetailBackClickListener(this);
    }

    private void initImageOptions() {
        // The default banner covers loading, failure and a null or empty URL, and loaded banners
        // are cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(PushResources.DrawableIds.default_banner)
                .showImageForEmptyUri(PushResources.DrawableIds.default_banner)
                .showImageOnLoading(PushResources.DrawableIds.default_banner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private void initViews() {
        initActionBar();
        bindViews();
    }

    private void initActionBar() {
        actionBar = (PushActionBar) findViewById(PushResources.PushIds.action_bar);
        actionBar.setTitle(getString(PushResources.StringIds.notify_message_title));
        actionBar.setIconClickListener(backClickListener);
    }

    private void bindViews() {
        // These lookups depend on setContentView having already run, otherwise they return null.
        timeView = (TextView) findViewById(PushResources.PushIds.message_time);
        contentView = (TextView) findViewById(PushResources.PushIds.message_content);
        bannerView = (ImageView) findViewById(PushResources.PushIds.message_banner);

        ImageLoader.getInstance().displayImage(bannerUrl, bannerView, imageOptions);
        contentView.setText(messageContent);
        TimeFormatter formatter = TimeFormatter.getInstance(getApplicationContext());
        // The raw messageTime string is first parsed by TimeFormatter and then formatted back into
        // display text.
        timeView.setText(formatter.formatTime(formatter.parseDateTime(messageTime)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != actionBar) {
            actionBar.release();
            actionBar = null;
        }
        bannerView = null;
        contentView = null;
        timeView = null;
        imageOptions = null;
        backClickListener = null;
    }
}
