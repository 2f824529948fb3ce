/*
 * Turns a successful gallery or camera result into a content uri for the page's file input, and is
 * run through TaskExecutor by the activity. For a gallery pick, the file path is resolved from the
 * result's data uri. For a camera capture, it looks for the file at the path the activity stored
 * in imagePath. The image is decoded at a requested 320 by 240 size, inserted into the media
 * store, and the resulting uri goes to whichever of the activity's two file callbacks is set.
 */
package com.lorvaria.quan.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorvaria.quan.base.util.MediaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

class ActivityResultRunnable implements Runnable {
	final CommonWebViewActivity activity;
	final Intent intent;
	final int requestCode;

	ActivityResultRunnable(CommonWebViewActivity activity, int requestCode, Intent intent) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.intent = intent;
	}

	@Override
	public void run() {
		try {
			String path = null;
			if (requestCode == CommonWebViewActivity.PICK_IMAGE_REQUEST) {
				if (intent.getData() != null) {
					path = MediaUtils.getPathFromUri(activity.getApplicationContext(), intent.getData());
				}
			} else {
				// imagePath starts with a slash, so this yields the storage root plus
				// "/<millis>.jpg". The result intent is not read here, and if no file was written,
				// path stays null.
				File file = new File(Environment.getExternalStorageDirectory() + activity.imagePath);
				if (file.exists() && file.isFile()) {
					path = file.getPath();
				}
			}
			// scale the image down, store it in the gallery and hand its uri to the page
			Uri uri = null;
			if (path != null) {
				Bitmap bitmap = MediaUtils.decodeSampledBitmap(path, 320, 240);
				if (bitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
				}
			}
			if (activity.filePathCallback != null || activity.filePathCallbacks != null) {
				if (uri == null) {
					if (activity.filePathCallback != null) {
						activity.filePathCallback.onReceiveValue(null);
					}
					if (activity.filePathCallbacks != null) {
						activity.filePathCallbacks.onReceiveValue(null);
					}
				} else {
					// With a uri, only one callback is answered, the single-uri one first, and it
					// is cleared. Without one, both get null and stay set.
					if (activity.filePathCallback != null) {
						activity.filePathCallback.onReceiveValue(uri);
						activity.filePathCallback = null;
					} else {
						activity.filePathCallbacks.onReceiveValue(new Uri[]{uri});
						activity.filePathCallbacks = null;
					}
				}
			}
		} catch (Exception e) {
			// a failed pick still answers the page, else its upload waits for good
			if (activity.filePathCallback != null) {
				activity.filePathCallback.onReceiveValue(null);
			}
			if (activity.filePathCallbacks != null) {
				activity.filePathCallbacks.onReceiveValue(null);
			}
		}
	}
}
