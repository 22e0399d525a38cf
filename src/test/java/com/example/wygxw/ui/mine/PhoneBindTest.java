/*
 * Covers binding a phone number to an account that has none, and replacing the number an account
 * already has. The first test rebuilds a login from stored preferences through SplashActivity; the
 * second goes from account binding through the replace and modify screens to the code screen.
 * openNext builds each next screen from the intent its predecessor started. The texted code is
 * read back from the test server with server.lastCode.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.SplashActivity;
import com.example.wygxw.ui.common.BindPhoneActivity;
import com.example.wygxw.ui.common.BindPhoneCodeActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J36: binding a phone number to an account without one, and changing the bound number. */
public class PhoneBindTest extends AppTestBase {

    private static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, checks its target class, and builds that
        // activity from it so that extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String phoneOf(int userId) {
        // Reads the phone field of the server's record for the given user id.
        return ((JsonObject) ask("getLoginInfo", userId)).get("phone").getAsString();
    }

    @Test
    public void accountWithoutPhoneBindsOneWithTheTextedCode() {
        // A WeChat account that never bound a phone, logged in again from its stored token.
        SharedPreferencesUtil.setParam("autoLogin", true);
        SharedPreferencesUtil.setParam("userToken", "tk4");
        SharedPreferencesUtil.setParam("userName", "微信用户4");
        SharedPreferencesUtil.setParam("userId", "4");
        // Only setup is needed; the splash screen's own login call fills in MyApplication's user,
        // which the next line polls for.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MyApplication.getInstance().userInfo != null);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText("13900000004");
        click(bind.findViewById(R.id.next));
        // The bind screen finishes as it starts the code screen, so once it is finishing, that
        // intent is already queued.
        waitFor(bind::isFinishing);
        BindPhoneCodeActivity code = openNext(bind, BindPhoneCodeActivity.class);
        // The code must be the one the server sent to this number, so the test reads the last code
        // sent there.
        String sent = server.lastCode("13900000004");
        ((EditText) code.findViewById(R.id.code)).setText(sent);
        click(code.findViewById(R.id.finish));
        waitFor(code::isFinishing);

        // Both the in-memory user and the server record for user 4 must now carry the number.
        assertEquals("13900000004", MyApplication.getInstance().userInfo.getPhone());
        assertEquals("13900000004", phoneOf(4));
    }

    @Test
    public void boundPhoneIsChangedThroughAccountBinding() {
        loginAs("13800000001");
        AccountBindActivity account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        // The bound number is shown with its middle four digits masked, so 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", ((TextView) account.findViewById(R.id.phone)).getText().toString());
        click(account.findViewById(R.id.phone_layout));
        ReplacePhoneActivity replace = openNext(account, ReplacePhoneActivity.class);
        assertEquals("138****0001", ((TextView) replace.findViewById(R.id.phone)).getText().toString());
        click(replace.findViewById(R.id.replace_phone));
        ModifyPhoneActivity modify = openNext(replace, ModifyPhoneActivity.class);

        EditText phone = modify.findViewById(R.id.phone);
        // Ten digits are refused on the screen with the number error, and because no code was
        // requested, the server holds none for this number.
        phone.setText("1390000001");
        click(modify.findViewById(R.id.next));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.phone_num_error), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1390000001"));

        phone.setText("13900000011");
        click(modify.findViewById(R.id.next));
        // The eleven-digit number goes to the server first, so the code screen starts only after
        // the server answers; peeking leaves the intent queued for openNext.
        waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        ModifyPhoneCodeActivity code = openNext(modify, ModifyPhoneCodeActivity.class);
        EditText codeField = code.findViewById(R.id.code);
        String sent = server.lastCode("13900000011");

        // Five digits are refused on the phone; a wrong code by the server.
        codeField.setText(sent.substring(1));
        click(code.findViewById(R.id.finish));
        // The five-digit code fails the check on the screen, before any request is sent.
        assertEquals(app.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is sure to differ from the one sent; a sent 000000, for
        // example, gets 111111.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        codeField.setText(wrong);
        click(code.findViewById(R.id.finish));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code left the account's stored number unchanged.
        assertEquals("13800000001", phoneOf(1));

        codeField.setText(sent);
        click(code.findViewById(R.id.finish));
        waitFor(code::isFinishing);
        // After the right code, the screen returns to AccountBindActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which drops the replace and modify screens stacked above it.
        Intent back = shadowOf(code).getNextStartedActivity();
        assertEquals(AccountBindActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("13900000011", MyApplication.getInstance().userInfo.getPhone());
        assertEquals("13900000011", phoneOf(1));
        // A new AccountBindActivity built from that intent shows the new number, masked the same
        // way.
        AccountBindActivity again = Robolectric.buildActivity(AccountBindActivity.class, back).setup().get();
        assertEquals("139****0011", ((TextView) again.findViewById(R.id.phone)).getText().toString());
    }
}
