/*
 * Drives the wallet screen through Robolectric. payFirstOption opens the screen the way the My
 * menu does and waits until the recharge grid holds four options and the balance text matches the
 * expected number. It then selects option 0 and pays through the pay dialog's Alipay choice. The
 * test checks that a recharge never confirmed by the server shows a failure toast and leaves the
 * balance at 0, although the server has still recorded a trade number. Other test classes reuse
 * payFirstOption to create recharge orders.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's balance and recharge options, and recharges through the payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /** Opens the wallet from the My menu, waits for the options and this balance, and pays option 0 with Alipay. */
    static MyAccountActivity payFirstOption() {
        return payFirstOption(0);
    }

    /**
     * The balance is compared as text, so balanceBefore must match the screen exactly: with 6, the
     * wait passes only once the text reads "6". The pay button must still be disabled before any
     * option is tapped.
     */
    static MyAccountActivity payFirstOption(int balanceBefore) {
        MyAccountActivity screen = MyMessageActivityTest.openFromMenu(MyAccountActivity.class, "我的账户");
        GridView options = screen.findViewById(R.id.gv_my_account_money_list);
        TextView balance = screen.findViewById(R.id.tv_my_account_money);
        CourseTests.waitFor(() -> options.getAdapter().getCount() == 4 && String.valueOf(balanceBefore).equals(balance.getText().toString()));
        assertFalse(screen.findViewById(R.id.btn_my_account_pay).isEnabled());
        shadowOf(options).performItemClick(0);
        // Idling the main looper runs the work queued by the item click before the pay button is
        // clicked, and idling again before the dialog is looked up lets the dialog open first.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.btn_my_account_pay).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pay_list_zhifubai).performClick();
        return screen;
    }

    @Test
    public void rechargeWithAlipayStaysUnpaid() {
        CourseTests.login("13800000001");
        MyAccountActivity screen = payFirstOption();
        FeedBackActivityTest.waitForToast("付款失败");
        // markPaid returns false for a trade number the server never issued.
        assertFalse(backend.BackendServer.markPaid("no-such-order"));
        assertTrue(backend.BackendServer.lastTradeNo() != null);
        // Reopening reloads the balance from the server, and it still reads "0" because this
        // recharge was never marked paid.
        screen = MyMessageActivityTest.openFromMenu(MyAccountActivity.class, "我的账户");
        TextView balance = screen.findViewById(R.id.tv_my_account_money);
        CourseTests.waitFor(() -> "0".equals(balance.getText().toString()));
    }
}
