/*
 * Tests the order list's two tabs. After one paid and one unpaid recharge, the first tab must list
 * one order marked 等待付款 and the second one marked 已支付. firstRow reads a row by having the adapter
 * create and bind a holder for position 0, which works even when the RecyclerView has laid out no
 * children.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My orders, the unpaid tab and the paid tab. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    static String firstRow(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asking for the view type of position 0 lets an adapter with several row layouts build
        // the matching holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return CourseTests.texts(holder.itemView);
    }

    @Test
    public void unpaidAndPaidTabsListTheirOrders() {
        CourseTests.login("13800000001");
        RechargeRecordListActivityTest.paidAndUnpaidRecharge();
        MyOrderListActivity screen = MyMessageActivityTest.openFromMenu(MyOrderListActivity.class, "我的订单");
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        RecyclerView unpaid = tabs.get(0).getView().findViewById(R.id.rlv_my_order_list);
        RecyclerView paid = tabs.get(1).getView().findViewById(R.id.rlv_my_order_list);
        CourseTests.waitFor(() -> unpaid.getAdapter().getItemCount() == 1 && paid.getAdapter().getItemCount() == 1);
        assertTrue(firstRow(unpaid).contains("等待付款"));
        assertTrue(firstRow(paid).contains("已支付"));
        // Exactly two tabs exist, and the indexes 0 and 1 used above depend on that order.
        assertEquals(2, tabs.size());
    }
}
