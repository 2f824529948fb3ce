/*
 * Handles the two broadcasts behind scheduled reminders. An ACTION_NOTIFY broadcast comes from the
 * daily alarm that NotifyScheduler sets and carries a NotifyBean as JSON. The bean is parsed,
 * given default texts for its type and shown as a system notification. Tapping that notification
 * sends an ACTION_CLICK broadcast back here, and its stored action string is parsed as a URI and
 * opened through ARouter.
 */
package com.lorvaria.quan.main.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.notify.data.NotifyBean;

public class NotifyReceiver extends BroadcastReceiver {
    private Context appContext;
    @Override public void onReceive(Context context, Intent intent) {
        // This is set before either branch runs, because showNotification and the PendingIntent
        // builders read appContext instead of taking a context argument.
        this.appContext = context.getApplicationContext();
        if (intent.getAction() == null)
            return;

        switch (intent.getAction()) {
            case NotifyConstants.ActionKeys.ACTION_NOTIFY:
                String notifyExtra = intent.getStringExtra(NotifyConstants.IntentExtraKeys.KEY_EXTRA_DATA);
                if (GlobalSwitch.isEnabled())
                    Log.d("NotifyReceiver", "notifyExtra : " + notifyExtra);
                showNotification(notifyExtra);
                break;

            case NotifyConstants.ActionKeys.ACTION_CLICK:
                // A missing or malformed action, or a failing route, is caught and dropped, so the
                // tap then does nothing.
                try {
                    ARouter.getInstance().build(Uri.parse(intent.getStringExtra(NotifyConstants.IntentExtraKeys.KEY_CLICK_ACTION))).navigation();
                } catch (Exception ignore) {}
                break;
        }
    }

    private void showNotification(String notifyExtra) {
        // A null or unparsable extra leaves notifyData null, and the method returns without
        // posting anything.
        NotifyBean notifyData = null;
        try {
            notifyData = JSON.parseObject(notifyExtra, NotifyBean.class);
        } catch (Exception ignore) {
        }

        if (appContext == null || notifyData == null)
            return;

        // Defaults are filled in before the builder reads the title, subtitle and action, so a
        // daily-sign bean with empty texts still shows the standard wording and gets a click
        // target.
        applyDefaults(notifyData);

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        builder.setTicker(notifyData.getTitle());// 通知消息来的时候，会显示在状态栏上的信息
        builder.setContentTitle(notifyData.getTitle());// 通知栏按下时展示到的标题
        builder.setContentText(notifyData.getSubtitle());//通知栏按下时展示到的正文
        builder.setAutoCancel(true);//消息符合自动取消
        builder.setSmallIcon(AppResource.Drawable.notifyIcon);
        Bitmap largeIcon = BitmapFactory.decodeResource(appContext.getResources(), AppResource.Drawable.notifyLargeIcon);
        builder.setLargeIcon(largeIcon);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // createClickIntent returns null only for a null bean, and that case has already been
        // ruled out above.
        PendingIntent clickIntent = createClickIntent(notifyData);
        if (clickIntent == null)
            return;
        builder.setContentIntent(clickIntent);

        builder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification = builder.build();

        try {
            // The bean's type is the notification id, so a second notification of the same type
            // replaces the one still showing instead of adding another.
            manager.notify(notifyData.getType(), notification);
        } catch (Exception ignore) {
        }
    }

    private void applyDefaults(NotifyBean bean) {
        if (bean == null)
            return;

        // Only the daily-sign type gets defaults; other types are left exactly as received.
        switch (bean.getType()) {
            case NotifyConstants.NotifyTypeConfig.TYPE_DAILY_SIGN:
                if (TextUtils.isEmpty(bean.getTitle())) {
                    bean.setTitle(NotifyConstants.DefaultTitleConfig.DEFAULT_TITLE);
                }
                if (TextUtils.isEmpty(bean.getSubtitle())) {
                    bean.setSubtitle(NotifyConstants.DefaultSubtitleConfig.DEFAULT_SUBTITLE);
                }
                if (TextUtils.isEmpty(bean.getAction())) {
                    bean.setAction(NotifyConstants.DefaultActionConfig.DEFAULT_ACTION);
                }
                break;
        }
    }

    private PendingIntent createClickIntent(NotifyBean bean) {
        if (bean == null)
            return null;

        Intent intent = new Intent(appContext, NotifyReceiver.class);
        intent.setAction(NotifyConstants.ActionKeys.ACTION_CLICK);
        intent.putExtra(NotifyConstants.IntentExtraKeys.KEY_CLICK_ACTION, bean.getAction());
        // The request code is the type and FLAG_UPDATE_CURRENT rewrites the extras, so the newest
        // action for a type wins. The ACTION_CLICK action keeps this intent apart from the alarm's
        // ACTION_NOTIFY intent, which uses the same type.
        return PendingIntent.getBroadcast(appContext, bean.getType(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createCancelIntent(NotifyBean bean) {
        if (bean == null)
            return null;

        Intent intent = new Intent(appContext, NotifyReceiver.class);
        intent.setAction(NotifyConstants.ActionKeys.ACTION_CANCEL);
        return PendingIntent.getBroadcast(appContext, bean.getType(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
