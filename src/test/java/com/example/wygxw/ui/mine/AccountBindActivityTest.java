/*
 * Checks the account binding screen's three rows against the test server. text reads a row's
 * label, and status reads one bind flag for a user from the server's getLoginInfo answer. Before
 * each WeChat click, UMShareAPI.nextResult supplies the uid the sign-in answers with. Each change
 * is checked in three places: the row label, the server's flag and the cached userInfo of the
 * running app.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J37: binding and unbinding QQ, WeChat and Weibo through the platform sign-in. */
public class AccountBindActivityTest extends AppTestBase {

    private static String text(AccountBindActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The answer to getLoginInfo is read as a JSON object; the flags seen here are 1 when bound
     * and 0 when not.
     */
    private static int status(int userId, String key) {
        return ((JsonObject) ask("getLoginInfo", userId)).get(key).getAsInt();
    }

    @Test
    public void bindWeChatAndUnbindQq() {
        // User 3 has QQ bound.
        loginAs("13800000003");
        AccountBindActivity screen = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        assertEquals("已绑定", text(screen, R.id.qq));
        assertEquals("未绑定", text(screen, R.id.wechat));
        assertEquals("未绑定", text(screen, R.id.weibo));

        // WeChat signs the user in and answers its id.
        UMShareAPI.nextResult(Map.of("uid", "wx-openid-3"));
        click(screen.findViewById(R.id.wechat_layout));
        waitFor(() -> "已绑定".equals(text(screen, R.id.wechat)));
        // The server and the app's cached user both have to show the new binding; the label alone
        // would not prove either.
        assertEquals(1, status(3, "weChatBindStatus"));
        assertEquals(1, MyApplication.getInstance().userInfo.getWeChatBindStatus());

        // A bound row asks first, then unbinds.
        click(screen.findViewById(R.id.qq_layout));
        // A bound row first shows a confirmation dialog, and only content_sure in that dialog
        // sends the unbind.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.content_sure).performClick();
        waitFor(() -> "未绑定".equals(text(screen, R.id.qq)));
        assertEquals(0, status(3, "qqBindStatus"));
        assertEquals(0, MyApplication.getInstance().userInfo.getQqBindStatus());
        // Unbinding QQ must leave the WeChat binding made just before untouched.
        assertEquals(1, status(3, "weChatBindStatus"));
    }

    @Test
    public void failedSignInOrTakenAccountLeavesTheRowUnbound() {
        // User 1 starts with none of the three platforms bound, as the assertions below rely on.
        loginAs("13800000001");
        AccountBindActivity screen = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();

        // Weibo is not installed: the sign-in fails.
        click(screen.findViewById(R.id.weibo_layout));
        waitFor(() -> app.getString(R.string.bind_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(screen, R.id.weibo));
        // A failed sign-in never reaches the server, so the server's flag stays 0.
        assertEquals(0, status(1, "sinaBindStatus"));

        // This WeChat account already belongs to user 4.
        UMShareAPI.nextResult(Map.of("uid", "wx-openid-4"));
        click(screen.findViewById(R.id.wechat_layout));
        waitFor(() -> "该第三方账号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(screen, R.id.wechat));
        assertEquals(0, status(1, "weChatBindStatus"));
        // After the refusal, neither the server nor the cached user records a WeChat binding for
        // user 1.
        assertEquals(0, MyApplication.getInstance().userInfo.getWeChatBindStatus());
    }
}
