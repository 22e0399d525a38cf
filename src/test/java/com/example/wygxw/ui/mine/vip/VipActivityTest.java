/*
 * Robolectric tests of the VIP purchase screen against the test server, which records orders and
 * can mark them paid. open logs in, builds VipActivity with an ActivityController kept in a field,
 * and waits for the three server packages; closeScreen destroys the screen after each test so its
 * event bus registration does not outlive it. The tests tap package and pay channel rows, read the
 * price and status texts through ActivityVipViews, and check server order state with lastOrderId
 * and payOrder. Payment is driven by posting QueryOrderEvent or by reading Alipay's logged result.
 */
package com.example.wygxw.ui.mine.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.event.QueryOrderEvent;
import com.example.wygxw.ui.SplashActivity;
import com.example.wygxw.ui.widget.OpenVipSuccessDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class VipActivityTest extends AppTestBase {

    /**
     * Set by open and read by closeScreen; it stays null if a test never opens the screen.
     */
    private ActivityController<VipActivity> controller;

    @After
    public void closeScreen() {
        // The screen stays registered on the event bus until it is destroyed.
        if (controller != null) {
            // The lifecycle is wound down in order, pause, stop and then destroy, to reach
            // destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the VIP screen as the home VIP icon does and waits for the server's packages. */
    private VipActivity open(String phone) {
        loginAs(phone);
        controller = Robolectric.buildActivity(VipActivity.class,
                VipActivity.newIntent(MyApplication.getInstance(), "11")).setup();
        VipActivity vip = controller.get();
        // The packages load asynchronously, so open returns only after all three are in the
        // adapter.
        waitFor(() -> vip.vipPackageAdapter.getData().size() == 3);
        return vip;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void buyVipStaysUnpaidUntilTheServerIsPaidThenQueryShowsIt() {
        VipActivity vip = open("13800000001");
        ActivityVipViews v = new ActivityVipViews(vip);
        // A user who is not a VIP sees the 18 price first.
        assertEquals("¥ 18 立即开通", v.price.getText().toString());
        assertEquals(View.GONE, v.explain.getVisibility());
        assertEquals("您还没有成为会员", v.content.getText().toString());

        // Tapping package 2 switches the footer to the 198 price and shows the permanent-purchase
        // note.
        tap(vip.binding.recyclerView, 2);
        assertEquals("¥ 198 立即开通", v.price.getText().toString());
        assertEquals("一次购买 永久有效", v.explain.getText().toString());

        // WeChat (the default channel) is not installed here: the order is placed, nothing is paid.
        vip.binding.vipFooterInclude.rightNowOpen.performClick();
        waitFor(() -> "微信版本过低或未安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String orderId = server.lastOrderId();
        assertNotNull(orderId);
        // The order id the screen keeps is the one the server recorded last.
        assertEquals(orderId, vip.orderId);

        assertEquals(0, MyApplication.getInstance().userInfo.getIsVip());

        // Paid on the server (the order was still unpaid); the query the payment result starts
        // shows the success dialog and refreshes the user.
        assertTrue(server.payOrder(orderId));
        // The dialog is read right after the post with no wait, so the query shows it before post
        // returns; the user refresh that follows is awaited.
        EventBus.getDefault().post(new QueryOrderEvent());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof OpenVipSuccessDialog && success.isShowing());
        waitFor(() -> MyApplication.getInstance().userInfo.getIsVip() == 1);
        assertEquals("2", MyApplication.getInstance().userInfo.getVipType());
        waitFor(() -> v.content.getText().toString().startsWith("会员到期时间："));
        // A second payOrder returns false because the order is already paid.
        assertFalse(server.payOrder(orderId));
    }

    @Test
    public void alipayAnswersUnpaidAndVipPreselectsItsPackage() {
        // A monthly VIP (type "1") gets the second package preselected.
        VipActivity vip = open("13800000002");
        ActivityVipViews v = new ActivityVipViews(vip);
        // The preselected package shows the 98 price.
        assertEquals("¥ 98 立即开通", v.price.getText().toString());

        tap(vip.binding.vipFooterInclude.payWayList, 1);
        // Pay channel row 1 has pay type "3".
        assertEquals("3", vip.vipPayChannelAdapter.getSelectItem().getPayType());
        // The log is cleared so that the first "msp" entry comes from this click.
        ShadowLog.clear();
        vip.binding.vipHeaderInclude.openVipLav.performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("msp").isEmpty());
        // Alipay's status is not 9000: no order query, no success dialog, the order stays unpaid.
        String result = ShadowLog.getLogsForTag("msp").get(0).msg;
        // The negative lookahead rejects a status whose digits begin with 9000, so
        // "resultStatus=6001" matches and "resultStatus=9000" does not; the raw result is the
        // failure message.
        assertTrue(result, result.matches(".*resultStatus=(?!9000)\\d+.*"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenVipSuccessDialog);
        assertEquals(vip.orderId, server.lastOrderId());
        // payOrder still returns true, which proves the order was left unpaid.
        assertTrue(server.payOrder(vip.orderId));
    }

    @Test
    public void alipayDisabledByConfigGivesItsHint() {
        server.setConfig("alipayIsDisable", "1");
        // The config must be set before the splash screen runs, because the splash screen is what
        // loads alipayIsDisable into MyApplication.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> "1".equals(MyApplication.getInstance().alipayIsDisable));

        VipActivity vip = open("13800000001");
        tap(vip.binding.vipFooterInclude.payWayList, 1);
        assertEquals("暂未开通支付宝", ShadowToast.getTextOfLatestToast());
        // The disabled channel is not selected, so the selection stays on pay type "1".
        assertEquals("1", vip.vipPayChannelAdapter.getSelectItem().getPayType());
    }

    /** The views the user reads on the VIP screen. */
    private static final class ActivityVipViews {
        /**
         * These are live view references, so reading their text later shows updates the screen has
         * made since.
         */
        final TextView price, explain, content;

        ActivityVipViews(VipActivity vip) {
            price = vip.binding.vipFooterInclude.priceTv;
            explain = vip.binding.vipFooterInclude.explainTv;
            content = vip.binding.vipHeaderInclude.contentTv;
        }
    }
}
