/*
 * Robolectric tests of the logged-in user's screens: profile sex, birthday and avatar, logout,
 * nickname, and binding a new phone number. Each test logs in through AppTestBase, opens a screen
 * by ARouter path or URI, and acts through clicks and dialogs. It then checks both the
 * StubServer's user record and AccountModel's copy of the user. The tests read user 10001 as the
 * server record for the login 13800000001.
 */
package com.lorvaria.quan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.account.user.MobilePhoneActivity;
import com.lorvaria.quan.account.user.UserInfoActivity;
import com.lorvaria.quan.account.user.UserNameActivity;
import com.lorvaria.quan.business.BusinessResources;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserScreensTest extends AppTestBase {

    private UserInfoActivity openUserInfo() throws Exception {
        // Logs in as 13800000001, the number whose server record these tests read as user 10001.
        logIn("13800000001");
        ARouter.getInstance().build("/account/user/UserInfoActivity").navigation();
        return started(UserInfoActivity.class);
    }

    /** The server's record of a user. */
    private com.alibaba.fastjson.JSONObject user(long userId) {
        // Scans the server's users array; the result is null when no record has that id.
        for (Object user : server.data.getJSONObject("account").getJSONArray("users")) {
            if (((com.alibaba.fastjson.JSONObject) user).getLongValue("userId") == userId) {
                return (com.alibaba.fastjson.JSONObject) user;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void sexAndBirthdayAreSaved() throws Exception {
        UserInfoActivity activity = openUserInfo();
        assertEquals("男", ((TextView) activity.findViewById(AccountResources.Id.sex_text)).getText().toString());
        activity.findViewById(AccountResources.Id.sex_row).performClick();
        // Picking the second entry of the sex dialog must store sex 0 on the server and change the
        // label.
        click(ShadowDialog.getLatestDialog(), BusinessResources.IdRes.second_text);
        await(() -> user(10001).getIntValue("sex") == 0);
        assertEquals("女", ((TextView) activity.findViewById(AccountResources.Id.sex_text)).getText().toString());

        activity.findViewById(AccountResources.Id.birthday_row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May: the date 2001, 4, 6 must be saved as
        // 2001-05-06.
        picker.updateDate(2001, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        await(() -> "2001-05-06".equals(user(10001).getString("birthday")));
        // The server record and AccountModel's copy must both carry the new date.
        await(() -> "2001-05-06".equals(AccountModel.getInstance(app).getUserInfo().getBirthday()));
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploaded() throws Exception {
        // Writes a real 320x320 JPEG to the cache directory; the gallery pick returns it later by
        // file URI.
        File image = new File(app.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UserInfoActivity activity = openUserInfo();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(AccountResources.Id.avatar_row).performClick();
        // The first entry is the camera, so the next started intent must be ACTION_IMAGE_CAPTURE.
        click(ShadowDialog.getLatestDialog(), BusinessResources.IdRes.first_text);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        galleryFull(); // the camera's thumbnail finds no room in the gallery
        // The camera result carries an 80x80 bitmap in the data extra; with the gallery full, the
        // expected toast is the upload failure message.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(AccountResources.Id.avatar_row).performClick();
        // The second entry is the gallery pick, answered with the JPEG's file URI; success shows
        // as an avatarupload field on the server and an avatar in AccountModel.
        click(ShadowDialog.getLatestDialog(), BusinessResources.IdRes.second_text);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        await(() -> user(10001).getString("avatarupload") != null);
        await(() -> AccountModel.getInstance(app).getUserInfo().getAvatar() != null);
    }

    @Test
    public void logoutAsksThenLogsOut() throws Exception {
        UserInfoActivity activity = openUserInfo();
        activity.findViewById(AccountResources.Id.logout_button).performClick();
        click(ShadowDialog.getLatestDialog(), BusinessResources.IdRes.clean_dialog_confirm);
        // Confirming the dialog must finish the screen and show the toast at once; the model's
        // logout is checked only after the main looper idles.
        assertTrue(activity.isFinishing());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AccountModel.getInstance(app).isLogin());
        // the next home load asks the server, which no longer knows this device's login
        ((com.lorvaria.quan.business.account.AccountService) ARouter.getInstance()
                .build("/account/provider/AccountService").navigation()).refreshUserInfo();
        // Gives the refresh request 300 ms of real time, then idles to deliver its result; the
        // user must still be logged out.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AccountModel.getInstance(app).isLogin());
    }

    @Test
    public void nicknameSaveSendsTheNameAndRefusesAnEmptyOne() throws Exception {
        logIn("13800000001");
        ARouter.getInstance().build("/account/user/UserNameActivity").navigation();
        UserNameActivity activity = started(UserNameActivity.class);
        EditText input = activity.findViewById(AccountResources.Id.name_input);
        // The field starts with the server's name for the user, and the save button stays disabled
        // while the input is empty or only spaces.
        assertEquals("券友0001", input.getText().toString());
        activity.findViewById(AccountResources.Id.clear_button).performClick();
        assertEquals("", input.getText().toString());
        assertFalse(activity.findViewById(AccountResources.Id.save_button).isEnabled());
        input.setText("   "); // only spaces: the empty name
        assertFalse(activity.findViewById(AccountResources.Id.save_button).isEnabled());

        input.setText("小券");
        activity.findViewById(AccountResources.Id.save_button).performClick();
        await(activity::isFinishing);
        assertEquals("小券", user(10001).getString("username"));
        assertEquals("小券", AccountModel.getInstance(app).getUserInfo().getUsername());
    }

    private MobilePhoneActivity openBindPhone() throws Exception {
        logIn("13912345678");
        // A deep link that passes the current number as the mobnum query parameter, which the
        // screen must show as the current phone.
        ARouter.getInstance().build(Uri.parse("app://host.example/account/user/MobilePhoneActivity?mobnum=13912345678")).navigation();
        return started(MobilePhoneActivity.class);
    }

    private void sendCode(MobilePhoneActivity activity, String phone) {
        ((EditText) activity.findViewById(AccountResources.Id.phone_input)).setText(phone);
        activity.findViewById(AccountResources.Id.send_code_button).performClick();
    }

    private void bind(MobilePhoneActivity activity, String code) {
        ((EditText) activity.findViewById(AccountResources.Id.code_input)).setText(code);
        activity.findViewById(AccountResources.Id.bind_button).performClick();
    }

    @Test
    public void bindsANewNumberWithItsCode() throws Exception {
        MobilePhoneActivity activity = openBindPhone();
        assertEquals("13912345678", ((TextView) activity.findViewById(AccountResources.Id.current_phone_text)).getText().toString());
        sendCode(activity, "13700000002");
        await(() -> code("13700000002") != null);
        TextView sendButton = activity.findViewById(AccountResources.Id.send_code_button);
        assertFalse(sendButton.isEnabled());
        // 61 s of main-looper time outlasts the send button's countdown, after which the button
        // must be enabled again with its plain label.
        idle(61000);
        assertTrue(sendButton.isEnabled());
        assertEquals("获取验证码", sendButton.getText().toString());

        bind(activity, code("13700000002"));
        await(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000002", AccountModel.getInstance(app).getUserInfo().getMobnum());
    }

    @Test
    public void numberRulesAndServerRefusals() throws Exception {
        MobilePhoneActivity activity = openBindPhone();
        // A ten-digit number starting with 2 must be refused locally, and sending the current
        // number again must be refused as unchanged.
        sendCode(activity, "2391234567");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        sendCode(activity, "13912345678");
        assertEquals("手机号未改变", ShadowToast.getTextOfLatestToast());

        sendCode(activity, "13700000002");
        await(() -> code("13700000002") != null);
        ((EditText) activity.findViewById(AccountResources.Id.phone_input)).setText("13700000003");
        bind(activity, code("13700000002"));
        assertEquals("手机号与接收验证码的手机号不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(AccountResources.Id.phone_input)).setText("13700000002");
        // The x prefix makes the code wrong, so the server must refuse the bind.
        bind(activity, "x" + code("13700000002"));
        await(() -> "验证码错误，绑定失败".equals(ShadowToast.getTextOfLatestToast()));

        // Waits out the countdown so that a new code can be sent.
        idle(61000);
        sendCode(activity, "13800000001");
        await(() -> code("13800000001") != null);
        // 13800000001 already belongs to user 10001, so the server must refuse the bind and the
        // model must keep 13912345678.
        bind(activity, code("13800000001"));
        await(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13912345678", AccountModel.getInstance(app).getUserInfo().getMobnum());
    }
}
