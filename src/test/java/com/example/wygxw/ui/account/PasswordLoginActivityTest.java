/*
 * Covers password login opened from the code-login screen. The switch finishes CodeLoginActivity
 * and starts PasswordLoginActivity, whose login button checks the agreement, then the fields, and
 * only then asks the server. A success fills MyApplication's userInfo and stores the id, name and
 * autoLogin flag in SharedPreferences. A failure leaves all three untouched.
 */
package com.example.wygxw.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J28: login with account and password. */
public class PasswordLoginActivityTest extends AppTestBase {

    @Test
    public void passwordLoginFromCodeLoginStoresLogin() {
        CodeLoginActivity codeLogin = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        codeLogin.findViewById(R.id.password_login_tv).performClick();
        Intent intent = shadowOf(codeLogin).getNextStartedActivity();
        assertEquals(PasswordLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The code-login screen finishes itself when it switches, so it is not left under the
        // password screen.
        assertTrue(codeLogin.isFinishing());

        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("13800000005");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);

        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Account 13800000005 with password abc123 is user 5, stored as "5".
        assertEquals(5, MyApplication.getInstance().userInfo.getUserId());
        assertEquals("5", SharedPreferencesUtil.getParam("userId", ""));
        assertEquals("木子", SharedPreferencesUtil.getParam("userName", ""));
        assertEquals(true, SharedPreferencesUtil.getParam("autoLogin", false));
    }

    @Test
    public void agreementEmptyFieldsAndWrongPassword() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        login.findViewById(R.id.login).performClick();
        assertTrue(login.popupWindow.isShowing());
        // No toast at all: the agreement check stops the click before any field is read.
        assertNull(ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.login).performClick();
        // An account with an empty password fails locally.
        assertEquals("请填写正确的账号或密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password)).setText("abc124");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().userInfo);
        assertFalse(login.isFinishing());
        // autoLogin keeps its default of false, so a failed login wrote nothing.
        assertEquals(false, SharedPreferencesUtil.getParam("autoLogin", false));
    }
}
