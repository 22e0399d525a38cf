/*
 * Walks the forgot-password chain, where each screen is built from the Intent the one before it
 * started, so extras such as the phone arrive as the app passes them. PasswordLoginActivity opens
 * ForgetPasswordActivity, which asks the server for a code and then starts ResetPasswordActivity.
 * A successful reset finishes that screen and returns to CodeLoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. The second test checks the local rules for phone, code and password
 * before the server's own rejection.
 */
package com.example.wygxw.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J30: forgot password, reset with a code, back to code login. */
public class ForgetPasswordActivityTest extends AppTestBase {

    @Test
    public void resetWithCodeThenNewPasswordLogsIn() {
        PasswordLoginActivity passwordLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        passwordLogin.findViewById(R.id.forget_password).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read once and handed
        // to the next screen.
        Intent forgetIntent = shadowOf(passwordLogin).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, forgetIntent).setup().get();
        ((EditText) forget.findViewById(R.id.phone)).setText("13800000001");
        click(forget.findViewById(R.id.next));
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent resetIntent = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), resetIntent.getComponent().getClassName());
        assertEquals(forget.getString(R.string.code_had_send), ShadowToast.getTextOfLatestToast());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        ((EditText) reset.findViewById(R.id.code_et)).setText(server.lastCode("13800000001"));
        ((EditText) reset.findViewById(R.id.set_password)).setText("newpass9");
        click(reset.findViewById(R.id.finish));
        waitFor(reset::isFinishing);
        Intent back = shadowOf(reset).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP makes the code login come back as the top screen, with the screens above it
        // dropped.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(reset.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());

        // Logging in as user 1 with the new password proves that the reset was stored on the
        // server.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("newpass9");
        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertEquals(1, MyApplication.getInstance().userInfo.getUserId());
    }

    @Test
    public void phoneCodeAndPasswordRules() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.phone);
        click(forget.findViewById(R.id.next));
        assertEquals(forget.getString(R.string.phone_num_error), ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        click(forget.findViewById(R.id.next));
        // The phone is well formed but not registered, so the server turns it away and no reset
        // screen starts.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(forget).getNextStartedActivity());

        // The reset screen is built directly, with the phone extra it would get from
        // ForgetPasswordActivity.
        Intent intent = new Intent(MyApplication.getInstance(), ResetPasswordActivity.class);
        intent.putExtra("phone", "13800000001");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        EditText code = reset.findViewById(R.id.code_et);
        EditText password = reset.findViewById(R.id.set_password);
        // A five-digit code fails the local check before the password is looked at.
        code.setText("12345");
        password.setText("newpass9");
        click(reset.findViewById(R.id.finish));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        // "new_pass" fails the password rule, while "newpass9" below passes it.
        password.setText("new_pass");
        click(reset.findViewById(R.id.finish));
        assertEquals("密码规则不对", ShadowToast.getTextOfLatestToast());
        password.setText("newpass9");
        click(reset.findViewById(R.id.finish));
        // Both fields are well formed, so the request reaches the server, which rejects a code it
        // never sent; the screen stays open.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }
}
