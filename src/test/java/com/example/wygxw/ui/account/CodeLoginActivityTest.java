/*
 * Drives the code-login screen against the server and reads the outcome from the latest toast,
 * MyApplication's userInfo and SharedPreferences. The first test builds MainActivity first so that
 * its Mine tab is alive to take the login event. The second test shows the order of checks:
 * agreement first, then phone, then code, and only a well-formed pair reaches the server.
 */
package com.example.wygxw.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J27: login with a code the server sends. */
public class CodeLoginActivityTest extends AppTestBase {

    @Test
    public void codeFromServerLogsInAndStoresLogin() {
        // MainActivity must exist before the login so that the nickname check at the end has a
        // screen to read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.code_login_phone_numbel_et)).setText("13800000003");
        login.findViewById(R.id.send_code_tv).performClick();
        // Sending is asynchronous, so reading the code before the success toast appears would find
        // none on the server.
        waitFor(() -> "成功发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode("13800000003");
        ((EditText) login.findViewById(R.id.code_login_ver_code_et)).setText(code);
        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.code_login_btn_tv).performClick();
        waitFor(login::isFinishing);

        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Phone 13800000003 belongs to user 3, whose id is also stored as the string "3".
        assertEquals(3, MyApplication.getInstance().userInfo.getUserId());
        assertEquals("3", SharedPreferencesUtil.getParam("userId", ""));
        assertEquals(MyApplication.getInstance().userInfo.getToken(), SharedPreferencesUtil.getParam("userToken", ""));
        assertEquals(true, SharedPreferencesUtil.getParam("autoLogin", false));
        // The Mine tab took the login event; the server took the code, so it can't be used again.
        assertEquals("星河", ((TextView) main.findViewById(R.id.user_nickname)).getText().toString());
        // The code is gone, so the server used it up on this login.
        assertNull(server.lastCode("13800000003"));
    }

    @Test
    public void phoneCodeAndAgreementChecks() {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.code_login_phone_numbel_et);
        EditText code = login.findViewById(R.id.code_login_ver_code_et);
        login.findViewById(R.id.send_code_tv).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        login.findViewById(R.id.send_code_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The seven-digit phone is rejected locally, so no code was ever made for it.
        assertNull(server.lastCode("1380000"));

        // The agreement is checked before the fields.
        login.findViewById(R.id.code_login_btn_tv).performClick();
        assertTrue(login.popupWindow.isShowing());
        // The toast is still the one from the send attempt, so this click stopped at the agreement
        // before any field was read.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.check_tv).performClick();
        phone.setText("13800000001");
        login.findViewById(R.id.code_login_btn_tv).performClick();
        assertEquals("账号或者密码不能为空", ShadowToast.getTextOfLatestToast());

        code.setText("000000");
        login.findViewById(R.id.code_login_btn_tv).performClick();
        // "000000" has the right form, so it reaches the server, which rejects it; the screen
        // stays open and no user is set.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().userInfo);
        assertFalse(login.isFinishing());
    }
}
