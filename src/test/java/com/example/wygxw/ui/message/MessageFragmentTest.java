/*
 * Exercises the VIP tab of the main screen against the test server. openVipTab logs in, builds the
 * main screen through a controller kept in a field, switches the bottom navigation to the message
 * item, and waits until the tab has shown three packages. One test picks a package, starts an
 * order, lets the server mark it paid and then posts QueryOrderEvent to see the VIP state arrive.
 * The other test has the server refuse the order and checks that no order or success dialog
 * appears. closeScreen tears the activity down after each test.
 */
package com.example.wygxw.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.event.QueryOrderEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.widget.OpenVipSuccessDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageFragmentTest extends AppTestBase {

    /**
     * Kept so that closeScreen can take the activity through pause, stop and destroy; it stays
     * null if a test fails before openVipTab runs.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void closeScreen() {
        // The tab stays registered on the event bus until it is destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Logs in, opens the main screen and its VIP tab, and waits for the server's packages. */
    private MessageFragment openVipTab(String phone) {
        loginAs(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_message);
        // The tab, then its adapter, may still be null while the screen settles; the short-circuit
        // order prevents touching either one before it exists.
        waitFor(() -> vipTab(main) != null && vipTab(main).vipPackageAdapter != null
                && vipTab(main).vipPackageAdapter.getData().size() == 3);
        return vipTab(main);
    }

    /**
     * Only a resumed MessageFragment counts, so an instance that exists but is not currently
     * resumed is not returned.
     */
    private static MessageFragment vipTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && f.isResumed()) return (MessageFragment) f;
        }
        return null;
    }

    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out and bound; otherwise findViewHolderForAdapterPosition
        // returns null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void buyVipFromTheTabAndSeeItOnceTheServerIsPaid() {
        MessageFragment tab = openVipTab("13800000001");
        // Before any tap, the footer shows the first package's price; tapping row 1 switches the
        // footer price to that package.
        assertEquals("¥ 18 立即开通", tab.binding.vipFooterInclude.priceTv.getText().toString());
        assertEquals("您还没有成为会员", tab.binding.vipHeaderInclude.contentTv.getText().toString());
        tap(tab.binding.recyclerView, 1);
        assertEquals("¥ 98 立即开通", tab.binding.vipFooterInclude.priceTv.getText().toString());

        // The header button creates the order on the server even though the payment app cannot be
        // opened, as the expected toast shows. The tab's orderId therefore equals the server's
        // last order, and the user is still not a VIP.
        tab.binding.vipHeaderInclude.openVipLav1.performClick();
        waitFor(() -> "微信版本过低或未安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(server.lastOrderId(), tab.orderId);
        assertEquals(0, MyApplication.getInstance().userInfo.getIsVip());

        // Marks the order paid on the server, then posts the event the tab reacts to. The success
        // dialog is checked right after the post, but the user's VIP state updates later, so it is
        // waited for.
        assertTrue(server.payOrder(tab.orderId));
        EventBus.getDefault().post(new QueryOrderEvent());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof OpenVipSuccessDialog && success.isShowing());
        waitFor(() -> MyApplication.getInstance().userInfo.getIsVip() == 1);
        assertEquals("1", MyApplication.getInstance().userInfo.getVipType());
        waitFor(() -> tab.binding.vipHeaderInclude.contentTv.getText().toString().startsWith("会员到期时间："));
    }

    @Test
    public void orderRefusedByTheServerGivesItsHint() {
        MessageFragment tab = openVipTab("13800000001");
        // The server stops taking Alipay after the app read its config: the tap is allowed here,
        // the server refuses the order.
        server.setConfig("alipayIsDisable", "1");
        tap(tab.binding.vipFooterInclude.payWayList, 1);
        // Payment row 1 is the channel with pay type "3"; selecting it succeeds because the app's
        // copy of the config was read before the server changed it.
        assertEquals("3", tab.vipPayChannelAdapter.getSelectItem().getPayType());
        tab.binding.vipFooterInclude.rightNowOpen.performClick();
        waitFor(() -> "支付请求失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused order leaves no order id on either the tab or the server, and no success
        // dialog is shown.
        assertNull(tab.orderId);
        assertNull(server.lastOrderId());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenVipSuccessDialog);
    }
}
