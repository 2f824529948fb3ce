/*
 * Turns a gallery pick or a camera shot into an image Uri for the web page's file input. It
 * resolves a file path, decodes a bitmap, inserts it into the media store and hands the resulting
 * Uri to whichever upload callback WebFragment holds. A missing file, a failed decode or any
 * exception makes it answer the waiting callbacks with null instead.
 */
package com.lorvaria.quan.main.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorvaria.quan.base.util.MediaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 文件处理
 */
class FileResultTask implements Runnable {
    final WebFragment fragment;
    final int requestCode;
    final Intent data;

    FileResultTask(WebFragment fragment, int requestCode, Intent data) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {

            Uri afterUri = null;
            String filePath = null;
            // A gallery result carries the picked content Uri in the intent; a camera result is
            // read back from the file named in openCamera, because the capture intent was told to
            // write there.
            if (requestCode == WebFragment.PICK_REQUEST_CODE) {
                Uri pickedUri = data.getData();
                if (null != pickedUri) {
                    filePath = MediaUtils.getPathFromUri(fragment.getActivity(), pickedUri);
                }
            } else {
                //相机拍摄
                File file = new File(Environment.getExternalStorageDirectory() + fragment.photoFileName);
                // photoFileName begins with a slash, so appending it to the storage directory
                // forms a full path such as <dir>/123.jpg.
                if (file.exists() && file.isFile()) {
                    filePath = file.getPath();//文件路径local path
                }
            }

            if (null != filePath && null != fragment.getActivity()) {
                // Decoding goes through MediaUtils with a 320 by 240 target; a null bitmap leaves
                // afterUri null.
                Bitmap bitmap = MediaUtils.decodeSampledBitmap(filePath, 320, 240);
                if (bitmap != null) {
                    ByteArrayOutputStream byStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byStream);
                    afterUri = Uri.parse(MediaStore.Images.Media.insertImage(fragment.getActivity().getContentResolver(), bitmap, null, null));
                }
            }

            // At least one callback is non-null here, so when uploadCallback is null the array
            // callback must be set, which the else branch relies on. Only a delivered Uri clears a
            // callback field; a null answer leaves it set.
            if (null != fragment.uploadCallback || null != fragment.uploadCallbackArray) {
                if (null == afterUri) {
                    if (null != fragment.uploadCallback) {
                        fragment.uploadCallback.onReceiveValue(null);
                    }

                    if (null != fragment.uploadCallbackArray) {
                        fragment.uploadCallbackArray.onReceiveValue(null);
                    }
                } else {
                    if (null != fragment.uploadCallback) {
                        fragment.uploadCallback.onReceiveValue(afterUri);
                        fragment.uploadCallback = null;
                    } else {
                        fragment.uploadCallbackArray.onReceiveValue(new Uri[]{afterUri});
                        fragment.uploadCallbackArray = null;
                    }
                }

            }
        } catch (Exception e) {
            //处理失败也回调空值, 否则网页的选择文件一直等着
            if (null != fragment.uploadCallback) {
                fragment.uploadCallback.onReceiveValue(null);
            }

            if (null != fragment.uploadCallbackArray) {
                fragment.uploadCallbackArray.onReceiveValue(null);
            }
        }
    }
}
