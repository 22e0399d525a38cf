/*
 * Checks the new-password rules of ModifyPasswordActivity, opened from Settings, and that a valid
 * change replaces the login password on the server. Each refused value must show the rule toast
 * and leave the screen open. The accepted value closes it, after which login with the old password
 * fails and login with the new one succeeds.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ModifyPasswordActivityTest extends AppTestBase {

    private static String b64(String s) {
        // Passwords are sent to login as Base64 of their UTF-8 bytes; "abc123", for example,
        // becomes "YWJjMTIz".
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void passwordRulesThenChange() {
        loginAs("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.modify_password).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
        EditText field = screen.findViewById(R.id.new_password_et);

        // The rule check runs first, so an empty field gets the rule hint too.
        for (String wrong : new String[]{"", "abc12", "abc 1234"}) {
            field.setText(wrong);
            screen.findViewById(R.id.finish_tv).performClick();
            assertEquals("新密码规则不对", ShadowToast.getTextOfLatestToast());
            // Lets one main-loop turn pass, so the next click in the loop is not swallowed.
            waitFor(() -> true);
        }
        assertFalse(screen.isFinishing());
        field.setText("newPass88");
        screen.findViewById(R.id.finish_tv).performClick();
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // ask gives null when the server refuses the login, so the old password must fail and the
        // new one must succeed.
        assertNull(ask("login", 0, "username", "13800000001", "password", b64("abc123")));
        assertNotNull(ask("login", 0, "username", "13800000001", "password", b64("newPass88")));
    }
}
