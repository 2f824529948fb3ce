/*
 * Shows a new-user prompt that a tap outside cannot close. The caller passes a title and a route
 * through setData, and the title is formatted into the heading when the dialog is created. Each of
 * the two buttons reports a click event and closes the dialog; the accept button first navigates
 * to the stored route.
 */
package com.lorvaria.quan.main.dialog;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.dialog.CustomDialog;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.constants.TrackingNames;

/**
 * 新人提示dialog
 */
public class NewUserDialog extends CustomDialog implements View.OnClickListener {

    private String title;
    private String url;

    public NewUserDialog(Activity activity) {
        super(activity, AppResource.Layout.dialogNewUser);

        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(AppResource.Id.rejectButton).setOnClickListener(this);
        findViewById(AppResource.Id.receiveButton).setOnClickListener(this);
        TextView money = (TextView) findViewById(AppResource.Id.titleText);
        // A null or empty title keeps the layout's default heading, so setData must run before the
        // first show for its title to appear.
        if (!TextUtils.isEmpty(title)) {
            money.setText(getContext().getString(AppResource.StringRes.newUserTitle, title));
        }
    }

    public void setData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResource.Id.rejectButton) {
            dismiss();
            //埋点
            StatHelper.reportClick(getContext(), TrackingNames.HomePage.pageName, TrackingNames.NewUserButtons.rejectButton, null);
        } else if (id == AppResource.Id.receiveButton) {
            // A null route skips navigation, and a failed parse or navigation is only printed, so
            // the click is still reported and the dialog still closes.
            try {
                if (null != url) {
                    ARouter.getInstance().build(Uri.parse(url)).navigation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //埋点
            StatHelper.reportClick(getContext(), TrackingNames.HomePage.pageName, TrackingNames.NewUserButtons.receiveButton, TrackingNames.NewUserPage.pageName);
            dismiss();
        }
    }
}
