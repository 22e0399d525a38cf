/*
 * Runs QQ and WeChat login. UMShareAPI.nextResult sets the profile that the next sign-in returns.
 * The login screen then either logs in the user tied to that uid, or hands the uid and platform to
 * ThirdBindPhoneNumActivity. That screen checks the agreement and the phone, has the server send a
 * code and starts ThirdCodeActivity with phone, openId and appType, which finishes the login once
 * the code is accepted. Each screen is built from the intent the one before it started.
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
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J29: QQ / WeChat login through the sign-in stand-in, and the first phone bind. */
public class ThirdBindPhoneNumActivityTest extends AppTestBase {

    @Test
    public void wechatLoginWithoutPhoneBindsPhoneThenLogsIn() {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        login.findViewById(R.id.check_tv).performClick();
        // uid wx-openid-4 belongs to user 4, so this sign-in leads to the bind screen instead of
        // finishing the login.
        UMShareAPI.nextResult(Map.of("uid", "wx-openid-4", "name", "微信用户4", "iconurl", "avatar3.png"));
        login.findViewById(R.id.wx_login_iv).performClick();
        waitFor(login::isFinishing);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ThirdBindPhoneNumActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The platform goes on to the next screens; the third test passes the same value as
        // appType.
        assertEquals("weixin", bindIntent.getStringExtra("platform"));

        ThirdBindPhoneNumActivity bind = Robolectric.buildActivity(ThirdBindPhoneNumActivity.class, bindIntent).setup().get();
        // On the bind screen the agreement box is check_iv, not check_tv as on the login screens.
        click(bind.findViewById(R.id.check_iv));
        ((EditText) bind.findViewById(R.id.phone)).setText("13900000004");
        click(bind.findViewById(R.id.next));
        // The bind screen finishes once the server has sent the code.
        waitFor(bind::isFinishing);
        Intent codeIntent = shadowOf(bind).getNextStartedActivity();
        assertEquals(ThirdCodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        ThirdCodeActivity codePage = Robolectric.buildActivity(ThirdCodeActivity.class, codeIntent).setup().get();
        ((EditText) codePage.findViewById(R.id.code)).setText(server.lastCode("13900000004"));
        click(codePage.findViewById(R.id.next));
        waitFor(codePage::isFinishing);

        // User 4 now has the bound phone, and the login is saved the same way as on the other
        // login routes.
        assertEquals(4, MyApplication.getInstance().userInfo.getUserId());
        assertEquals("13900000004", MyApplication.getInstance().userInfo.getPhone());
        assertEquals("4", SharedPreferencesUtil.getParam("userId", ""));
        assertEquals(true, SharedPreferencesUtil.getParam("autoLogin", false));

        // The server keeps the phone on user 4.
        assertEquals("13900000004", ask("getLoginInfo", 4).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void qqLoginNeedsAgreementAndAnInstalledApp() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // With the agreement unticked, the QQ icon only shows the popup.
        login.findViewById(R.id.qq_login_iv).performClick();
        assertTrue(login.popupWindow.isShowing());

        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.qq_login_iv).performClick();
        // No sign-in result was set, so the sign-in fails and no user is set.
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().userInfo);

        // uid qq-openid-3 is user 3, so this login finishes at once without a bind step.
        UMShareAPI.nextResult(Map.of("uid", "qq-openid-3"));
        login.findViewById(R.id.qq_login_iv).performClick();
        waitFor(login::isFinishing);
        assertEquals(3, MyApplication.getInstance().userInfo.getUserId());
        // The platform and uid are kept as authWay and authCode.
        assertEquals("qq", SharedPreferencesUtil.getParam("authWay", ""));
        assertEquals("qq-openid-3", SharedPreferencesUtil.getParam("authCode", ""));
    }

    @Test
    public void bindChecksAgreementPhoneAndCode() {
        Intent intent = new Intent(MyApplication.getInstance(), ThirdBindPhoneNumActivity.class);
        intent.putExtra("uid", "wx-openid-4");
        intent.putExtra("platform", "weixin");
        ThirdBindPhoneNumActivity bind = Robolectric.buildActivity(ThirdBindPhoneNumActivity.class, intent).setup().get();
        EditText phone = bind.findViewById(R.id.phone);
        phone.setText("13900000004");
        click(bind.findViewById(R.id.next));
        // The agreement is checked before anything is sent, so the server holds no code for the
        // phone.
        assertTrue(bind.popupWindow.isShowing());
        assertNull(server.lastCode("13900000004"));

        click(bind.findViewById(R.id.check_iv));
        // A ten-digit phone fails the local check.
        phone.setText("1390000000");
        click(bind.findViewById(R.id.next));
        assertEquals(bind.getString(R.string.phone_num_error), ShadowToast.getTextOfLatestToast());

        Intent codeIntent = new Intent(MyApplication.getInstance(), ThirdCodeActivity.class);
        codeIntent.putExtra("phone", "13900000004");
        codeIntent.putExtra("openId", "wx-openid-4");
        codeIntent.putExtra("appType", "weixin");
        ThirdCodeActivity codePage = Robolectric.buildActivity(ThirdCodeActivity.class, codeIntent).setup().get();
        EditText code = codePage.findViewById(R.id.code);
        code.setText("12345");
        click(codePage.findViewById(R.id.next));
        // Five digits fail locally; six digits reach the server, which rejects a code it never
        // sent.
        assertEquals(codePage.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        click(codePage.findViewById(R.id.next));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().userInfo);
        assertFalse(codePage.isFinishing());
    }
}
