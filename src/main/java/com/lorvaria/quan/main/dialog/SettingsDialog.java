/*
 * Builds a full-width settings dialog whose buttons switch the network host, send a notify
 * broadcast or open a message page, each through a small listener class that holds the dialog. The
 * server field and the toggle label are filled from the current host state when the dialog is
 * created. Static helpers total, format and delete the app's internal and external cache
 * directories.
 */
package com.lorvaria.quan.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorvaria.quan.business.dialog.CustomDialog;
import com.lorvaria.quan.business.net.NetProperties;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.main.AppResource;

import java.io.File;
import java.math.BigDecimal;

/**
 * 系统设置弹框
 */
public class SettingsDialog extends CustomDialog {
    private final Activity activity;

    public SettingsDialog(Activity activity) {
        super(activity, AppResource.Layout.dialogSettings);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置dialog的宽度为当前手机的宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //设置dialog的高度随内容自适应
        dialogWindow.setAttributes(p);

        initViews();
    }

    private void initViews() {
        //测试正式服务器按钮
        Button button = (Button) findViewById(AppResource.Id.serverToggleButton);
        //输入服务器地址
        final EditText url = (EditText) findViewById(AppResource.Id.serverInput);
        url.setText(NetProperties.getInstance().getHost().replace("http://", ""));
        String base = NetUtils.getBaseHost(true);
        // The label depends on whether the base host equals a fixed test address, not on what is
        // in the input field.
        String buttonText = base.equals("http://test-server.example/") ? "现在是测试服务器，点击切换到正式" : "现在是正式服务器，点击切换到测试";
        button.setText(buttonText);
        //应用服务器地址
        Button applyServerButton = (Button) findViewById(AppResource.Id.applyServerButton);
        applyServerButton.setOnClickListener(new ServerApplyListener(this, url, button));

        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new ServerToggleListener(this, button, url));

        //通知点击监听
        findViewById(AppResource.Id.notifyButton).setOnClickListener(new NotifyClickListener(this));

        findViewById(AppResource.Id.messageButton).setOnClickListener(new MessageOpenListener(this));
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getDirSize(context.getCacheDir());
        // The external cache counts only when external storage is mounted; the combined byte count
        // is then formatted by formatSize.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * Sums file lengths recursively through subdirectories. If dir is null or listFiles returns
     * null, the exception is printed and the total gathered so far, possibly 0, is returned
     * instead of being thrown.
     */
    public static long getDirSize(File dir) throws Exception {
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * Divides by 1024 until the next unit would drop below 1, then rounds half up to two places.
     * For example, 1536 gives 1.5 KB, printed as 1.50KB, while 500 gives 500.0Byte, because size
     * is a double and is not rounded.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Deletes each cache directory itself along with its contents, the external one only when
     * storage is mounted; the results of deleteDir are ignored.
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * rest in place. A plain file is deleted directly, and a null dir returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }
}
