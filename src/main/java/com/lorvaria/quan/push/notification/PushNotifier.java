/*
 * Turns message-list events into a system notification for one message. A single instance
 * registers with EventBus when created. handlePushEvent extracts the list from a type 4 event, and
 * handleMessageList filters it through ActiveMessageFilter and keeps the first result.
 * loadBannerAndShow then either shows that message at once or loads a banner first, with
 * NotificationImageListener calling back into showNotification. Tapping the notification sends a
 * broadcast carrying the message to PushActionReceiver. destroy unregisters the instance and
 * clears its context, after which events and late image callbacks do nothing.
 */
package com.lorvaria.quan.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lorvaria.quan.push.R;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.event.PushEvent;
import com.lorvaria.quan.push.filter.ActiveMessageFilter;
import com.lorvaria.quan.push.filter.MessageFilter;
import com.lorvaria.quan.push.parser.PushMessageParser;
import com.lorvaria.quan.push.receiver.PushActionReceiver;
import com.lorvaria.quan.push.time.TimeFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushNotifier
{
	/**
	 * Evaluates to PushNotifier and serves as the notification tag, so the tag plus the message id
	 * identifies each posted notification.
	 */
	private final String TAG = getClass().getSimpleName();
	private static final boolean DEBUG = false;
	
	private static PushNotifier sInstance = null;
	
	private MessageFilter<MessageInfo> messageFilter; // 消息过滤器
	
	private Context context;
	/**
	 * Set by destroy so that handlePushEvent ignores any event that still reaches this instance.
	 */
	private boolean destroyed = false; // 是否销毁
	
	private PushNotifier(Context context)
	{
		EventBus.getDefault().register(this);
		this.context = context;
		initMessageFilter();
	}
	
	/**
	 * Builds the instance on the first call, checking again under a class lock. The context from
	 * that first call is kept, and later context arguments are ignored until releaseInstance
	 * clears the instance.
	 */
	public static PushNotifier getInstance(Context context)
	{
		if(sInstance == null)
		{
			synchronized (PushNotifier.class)
			{
				if(sInstance == null)
				{
					sInstance = new PushNotifier(context);
				}
			}
		}
		return sInstance;
	}
	
	private void initMessageFilter()
	{
		 messageFilter = new ActiveMessageFilter();
	}
	
	/**
	 * Runs on the main thread and handles only type 4. Its data must be a HashMap whose
	 * key_all_message_info entry is an ArrayList; otherwise a null list reaches handleMessageList
	 * and nothing is shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handlePushEvent(PushEvent pushEvent)
	{
		if(pushEvent == null || destroyed)
		{
			return;
		}
		
		int type = pushEvent.getType();
		Object data = pushEvent.getData();
		
		switch(type)
		{
			case 4: // 消息列表
				ArrayList<MessageInfo> unreadMsgList = null;
				
				if (data != null && data instanceof HashMap<?, ?>)
				{
					Object list = ((HashMap<?, ?>) data).get("key_all_message_info");
					if (list != null && list instanceof ArrayList<?>)
					{
						unreadMsgList = (ArrayList<MessageInfo>) list;
					}
				}
				handleMessageList(unreadMsgList);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 处理消息列表
	 * 
	 */
	private void handleMessageList(ArrayList<MessageInfo> messageList)
	{
		if(messageList == null)
		{
			return;
		}
		// 消息过滤
		ArrayList<MessageInfo> resultList = messageFilter == null ? null : messageFilter.filterList(messageList);
		
		// Only the first message kept by the filter is shown; a null or empty filter result shows
		// nothing.
		MessageInfo msg = resultList == null || resultList.isEmpty() ? null : resultList.get(0);
		loadBannerAndShow(msg);
	}
	
	private void loadBannerAndShow(MessageInfo msg)
	{
		if (context == null || msg == null)
		{
			return;
		}
		
		// The response params decide the display path and, through the business params, supply the
		// banner URL; if there are no business params, nothing is shown.
		String params = msg.getResponseParams();
		int notificationType = PushMessageParser.getNotificationType(params);
		HashMap<String, String> businessParams = PushMessageParser.getBusinessParams(params);
		if (businessParams != null)
		{
			String bannerBackupUrl = businessParams.get("notification_banner");
			Bitmap resultBitmap = null;

			// Type 2 loads the banner asynchronously and shows the notification from the listener
			// callback. Type 1 shows it immediately without a bitmap. Any other type shows
			// nothing.
			if (notificationType == 2) // 带 banner 图片的通知
			{
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.notification_banner_image_placeholder)
											.showImageOnLoading(R.drawable.notification_banner_image_placeholder)
											.showImageOnFail(R.drawable.notification_banner_image_placeholder).cacheInMemory(true).cacheOnDisk(true).build();
				imageLoader.loadImage(bannerBackupUrl, options, new NotificationImageListener(this, msg));
			}
			else if (notificationType == 1) // 普通通知
			{
				showNotification(msg, resultBitmap);
			}
		}
	}
	
	/**
	 * 显示通知消息
	 * 
	 */
	void showNotification(MessageInfo msg, Bitmap bitmap)
	{
		// Also guards the image callback, which can arrive after destroy has cleared the context.
		if (context == null || msg == null)
		{
			return;
		}
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = buildNotification(msg, msg.getTitle(), msg.getContent(), bitmap);
		// The plain assignment sets only auto-cancel, so a tap dismisses the notification;
		// DEFAULT_ALL then adds the default sound, vibration and lights.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_ALL;
		// The long id is cast to int. Posting again with the same tag and id replaces the earlier
		// notification for that message.
		notificationManager.notify(TAG, (int) msg.getId(), notification);
	}

	/**
	 * 构建通知
	 * 
	 */
	private Notification buildNotification(MessageInfo msg, String title, String desc, Bitmap bitmap)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		// Explicit broadcast to PushActionReceiver that carries the whole message as a Parcelable
		// extra and uses the route URI as its data.
		Intent intent = new Intent();
		intent.setAction("action_handle_message");
		intent.setClass(context, PushActionReceiver.class);
		intent.addCategory("category_push");
		intent.putExtra("key_handle_message_info", msg);
		
		String routeUri = PushMessageParser.getRouteUri(msg.getResponseParams());
		intent.setData(Uri.parse(routeUri));
		
		// The request code is the message id. FLAG_UPDATE_CURRENT makes a matching existing
		// PendingIntent take this intent's extras instead of keeping the old ones.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) msg.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setTicker("你有一条新通知");

		builder.setContentTitle(title);
		builder.setContentText(desc);
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.drawable.push_notification_small_icon);
		
		// With a banner, only the expanded view is customised, using the image layout; without
		// one, the collapsed view uses the text layout.
		if (bitmap != null)
		{
			builder.setCustomBigContentView(buildRemoteViewsWithImage(title, desc, msg.getTime(), bitmap));
		}
		else
		{
			builder.setCustomContentView(buildRemoteViews(title, desc, msg.getTime()));
		}
		return builder.build();
	}
	
	private RemoteViews buildRemoteViews(String title, String desc, long timestamp)
	{
		RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.layout_push_notification_content_with_text_view);
		bigView.setTextViewText(R.id.push_notification_title, title);
		bigView.setTextViewText(R.id.push_notification_desc, desc);
		bigView.setTextViewText(R.id.push_notification_time, TimeFormatter.getInstance(context.getApplicationContext()).formatTime(timestamp));
		
		return bigView;
	}

	private RemoteViews buildRemoteViewsWithImage(String title, String desc, long timestamp, Bitmap bitmap)
	{
		RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.layout_push_notification_content_with_image_view);
		bigView.setTextViewText(R.id.push_notification_title, title);
		bigView.setTextViewText(R.id.push_notification_desc, desc);
		bigView.setImageViewBitmap(R.id.push_notification_image, bitmap);
		bigView.setTextViewText(R.id.push_notification_time, TimeFormatter.getInstance(context.getApplicationContext()).formatTime(timestamp));

		return bigView;
	}
	
	/**
	 * Clears the context and filter so later calls return early. getInstance keeps returning this
	 * destroyed instance until releaseInstance is called.
	 */
	public void destroy()
	{
		EventBus.getDefault().unregister(this);
		destroyed = true;
		messageFilter = null;
		context = null;
	}

	/**
	 * Destroys the current instance and drops it, so the next getInstance builds and registers a
	 * fresh one.
	 */
	public static void releaseInstance()
	{
		if (sInstance != null)
		{
			sInstance.destroy();
			sInstance = null;
		}
	}

}
