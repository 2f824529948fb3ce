/*
 * Bridges an asynchronous banner image load back to PushNotifier for one message. A finished load
 * shows the notification with the bitmap. A failed or cancelled load still shows it, but without a
 * bitmap, so the text-only layout is used. The start callback does nothing.
 */
package com.lorvaria.quan.push.notification;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvaria.quan.push.data.MessageInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotificationImageListener implements ImageLoadingListener 
{

	final PushNotifier notifier;
	final MessageInfo info;
	
	NotificationImageListener(PushNotifier notifier, MessageInfo info)
	{
		this.notifier = notifier;
		this.info = info;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
		notifier.showNotification(info, loadedImage);
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) 
	{
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
	{
		notifier.showNotification(info, null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) 
	{
		notifier.showNotification(info, null);
	}

}
