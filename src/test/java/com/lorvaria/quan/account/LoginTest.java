/*
 * Robolectric tests of login by phone and code against the StubServer, both through the login
 * screen reached by an ARouter URI and through AccountModel and the AccountService provider. Each
 * test starts from the fresh app and server that AppTestBase sets up. It reads the code the server
 * stored for a phone and checks toasts, screen state and what the service reports about the user.
 */
package com.lorvaria.quan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.account.login.LoginActivity;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.business.account.AccountService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private LoginActivity openLogin() {
        // Navigates by deep-link URI; started then fails unless this opened LoginActivity, and it
        // builds that activity the way the device would.
        ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/account/login/LoginActivity")).navigation();
        return started(LoginActivity.class);
    }

    private void type(LoginActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(AccountResources.Id.phone_input)).setText(phone);
        ((EditText) activity.findViewById(AccountResources.Id.code_input)).setText(code);
    }

    @Test
    public void logsInWithTheCodeTheServerSent() throws Exception {
        LoginActivity activity = openLogin();
        type(activity, "13912345678", "");
        activity.findViewById(AccountResources.Id.send_code_button).performClick();
        android.widget.TextView sendButton = activity.findViewById(AccountResources.Id.send_code_button);
        // Seeing the countdown label on the send button shows that the send began, before the test
        // waits for the code stored on the server.
        await(() -> "获取验证码60s".equals(sendButton.getText().toString()));
        await(() -> code("13912345678") != null);

        type(activity, "13912345678", code("13912345678"));
        activity.findViewById(AccountResources.Id.login_button).performClick();
        await(activity::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        AccountService service = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
        assertTrue(service.isLoggedIn(app));
        assertEquals("13912345678", service.getUserInfo(app).getMobnum());
        // The expected name is a fixed prefix plus the last four digits of the number, 5678.
        assertEquals("券友5678", service.getUserInfo(app).getUsername());
    }

    @Test
    public void wrongCodeAndEmptyNumberAreRefused() throws Exception {
        LoginActivity activity = openLogin();
        activity.findViewById(AccountResources.Id.send_code_button).performClick();
        // With no number typed, sending is refused locally: a toast appears and no code is stored
        // on the server.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data.getJSONObject("account").getJSONObject("codes").isEmpty());

        type(activity, "13912345678", "");
        activity.findViewById(AccountResources.Id.send_code_button).performClick();
        await(() -> code("13912345678") != null);
        activity.findViewById(AccountResources.Id.login_button).performClick();
        // Logging in with an empty code is refused before any request is made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a code that surely differs from the real one: 000000, unless that is the real
        // code, in which case 111111.
        String wrong = code("13912345678").equals("000000") ? "111111" : "000000";
        type(activity, "13912345678", wrong);
        activity.findViewById(AccountResources.Id.login_button).performClick();
        await(() -> "登录失败，请检查验证码".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the screen stays open and the model stays logged out.
        assertFalse(activity.isFinishing());
        assertFalse(AccountModel.getInstance(app).isLogin());
    }

    @Test
    public void homeLoadsKeepTheLoginAndFollowTheServer() throws Exception {
        logIn("13800000001");
        AccountService service = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
        // what the home tab does on every load
        server.data.getJSONObject("account").getJSONArray("users").getJSONObject(0).put("username", "改过的昵称");
        service.refreshUserInfo();
        await(() -> "改过的昵称".equals(service.getUserInfo(app).getUsername()));
        assertTrue(service.isLoggedIn(app));
        assertEquals(10001, service.getUserInfo(app).getUserId());
    }

    @Test
    public void serviceLogoutSignsTheUserOut() throws Exception {
        logIn("13800000001");
        AccountService service = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
        service.logout();
        // 300 ms of main-looper time lets the work logout posts run before the checks.
        idle(300);
        assertFalse(service.isLoggedIn(app));
        assertNull(service.getToken());
    }
}
