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
    final WebFragment outer;
    final int requestCode;
    final Intent data;

    FileResultTask(WebFragment outer, int requestCode, Intent data) {
        this.outer = outer;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {

            Uri afterUri = null;
            String filePath = null;
            if (requestCode == WebFragment.PICK_REQUEST_CODE) {
                Uri localPath = data.getData();
                if (null != localPath) {
                    filePath = MediaUtils.getPathFromUri(outer.getActivity(), localPath);
                }
            } else {
                //相机拍摄
                File file = new File(Environment.getExternalStorageDirectory() + outer.photoFileName);
                if (file.exists() && file.isFile()) {
                    filePath = file.getPath();//文件路径local path
                }
            }

            if (null != filePath && null != outer.getActivity()) {
                Bitmap bitmap = MediaUtils.decodeSampledBitmap(filePath, 320, 240);
                if (bitmap != null) {
                    ByteArrayOutputStream byStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byStream);
                    afterUri = Uri.parse(MediaStore.Images.Media.insertImage(outer.getActivity().getContentResolver(), bitmap, null, null));
                }
            }

            if (null != outer.uploadCallback || null != outer.uploadCallbackArray) {
                if (null == afterUri) {
                    if (null != outer.uploadCallback) {
                        outer.uploadCallback.onReceiveValue(null);
                    }

                    if (null != outer.uploadCallbackArray) {
                        outer.uploadCallbackArray.onReceiveValue(null);
                    }
                } else {
                    if (null != outer.uploadCallback) {
                        outer.uploadCallback.onReceiveValue(afterUri);
                        outer.uploadCallback = null;
                    } else {
                        outer.uploadCallbackArray.onReceiveValue(new Uri[]{afterUri});
                        outer.uploadCallbackArray = null;
                    }
                }

            }
        } catch (Exception e) {
            //处理失败也回调空值, 否则网页的选择文件一直等着
            if (null != outer.uploadCallback) {
                outer.uploadCallback.onReceiveValue(null);
            }

            if (null != outer.uploadCallbackArray) {
                outer.uploadCallbackArray.onReceiveValue(null);
            }
        }
    }
}
