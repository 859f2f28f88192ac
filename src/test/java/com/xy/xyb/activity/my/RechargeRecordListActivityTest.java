/*
 * Tests that the recharge history lists only paid recharges. paidAndUnpaidRecharge pays option 0
 * once and marks that trade paid, then orders again without marking it, leaving one paid and one
 * unpaid order. The order list test reuses this helper. The wallet's title-bar button then opens
 * the history, which must show a single row of 6艺贝 for 6元.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recharge history lists the paid recharges only. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordListActivityTest {

    /** One paid recharge of option 0 and, after it, one left unpaid. */
    static void paidAndUnpaidRecharge() {
        MyAccountActivityTest.payFirstOption();
        // The failure toast shows the first payment has returned, so the trade number read next
        // belongs to the first order.
        FeedBackActivityTest.waitForToast("付款失败");
        String paid = backend.BackendServer.lastTradeNo();
        backend.BackendServer.markPaid(paid);
        // Once the first order is marked paid the balance reads 6, so the second call waits for
        // that text.
        MyAccountActivityTest.payFirstOption(6);
        // The second order counts as placed only when the latest trade number differs from the
        // paid one.
        CourseTests.waitFor(() -> !paid.equals(backend.BackendServer.lastTradeNo()));
    }

    @Test
    public void listsThePaidRecharge() {
        CourseTests.login("13800000001");
        paidAndUnpaidRecharge();
        MyAccountActivity wallet = MyMessageActivityTest.openFromMenu(MyAccountActivity.class, "我的账户");
        // The click must wait until the right button is enabled. It starts the history screen, and
        // that intent is passed to buildActivity.
        CourseTests.waitFor(() -> wallet.findViewById(R.id.btn_title_bar_right).isEnabled());
        shadowOf(getMainLooper()).idle();
        wallet.findViewById(R.id.btn_title_bar_right).performClick();
        RechargeRecordListActivity screen = Robolectric.buildActivity(RechargeRecordListActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.lv_recharge_record_list);
        CourseTests.waitFor(() -> list.getAdapter().getCount() == 1);
        String row = CourseTests.texts(MyMessageActivityTest.row(list, 0));
        // The row text is used as the assertion message so a failure shows what was actually
        // listed.
        assertTrue(row, row.contains("6艺贝") && row.contains("6元"));
    }
}
