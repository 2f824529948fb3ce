/*
 * Update prompt dialog showing a version name and a changelog, with cancel and confirm buttons.
 * setUpdateInfo only stores the two strings, which are written into the views in onCreate. They
 * must therefore be set before the dialog is first shown, and a null leaves the layout's own text.
 * onCreate also sizes the window from two dimension resources. Confirm opens the app-market page
 * for this app's package name and then dismisses; cancel only dismisses.
 */
package com.lorvaria.quan.main.update;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvaria.quan.base.util.IntentUtils;
import com.lorvaria.quan.business.dialog.CustomDialog;
import com.lorvaria.quan.main.AppResource;

public class UpdateDialog extends CustomDialog implements View.OnClickListener {
    private String changelog;

    private String versionName;

    public UpdateDialog(Activity context) {
        super(context, AppResource.Layout.dialog_update);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        Resources resources = getContext().getResources();
        // Sizes come from dimension resources, truncated to whole pixels by
        // getDimensionPixelOffset.
        params.width = resources.getDimensionPixelOffset(AppResource.Dimen.update_dialog_width);
        params.height = resources.getDimensionPixelOffset(AppResource.Dimen.update_dialog_height);
        initViews();
    }

    private void initViews() {
        TextView versionNameText = (TextView) findViewById(AppResource.Id.update_version_name);
        TextView changeLogText = (TextView) findViewById(AppResource.Id.update_changelog);
        if (versionName != null) {
            versionNameText.setText(versionName);
        }

        if (changelog != null) {
            changeLogText.setText(changelog);
        }
        // 这里将两个按钮添加一下点击事件
        findViewById(AppResource.Id.update_cancel).setOnClickListener(this);
        findViewById(AppResource.Id.update_confirm).setOnClickListener(this);
    }

    /**
     * 设置更新信息
     *
     * @param versionName   程序版本名称
     * @param changeLogText 更新日志
     */
    public void setUpdateInfo(String versionName, String changeLogText) {
        this.changelog = changeLogText;
        this.versionName = versionName;
    }


    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; clicks from any other
        // view are ignored.
        int id = v.getId();
        if (id == AppResource.Id.update_cancel) {
            dismiss();
        } else if (id == AppResource.Id.update_confirm) {
            IntentUtils.openMarket(getContext(), getContext().getPackageName());
            dismiss();
        }
    }
}
