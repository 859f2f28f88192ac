/*
 * Assigns MyOrderListActivity's radio group, banner layout and pager by id, and routes taps on the
 * banner's close button to onViewClicked; unbind nulls the fields and removes that listener.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.MyRadioGroup;
import com.xy.xyb.R;

public class MyOrderListActivity_ViewBinding implements Unbinder {
    private MyOrderListActivity target;
    /**
     * The close button has no activity field, so this reference is the only one unbind can use to
     * detach its listener.
     */
    private View timeoutCloseView;

    @UiThread
    public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.rgOrderListPayType = Utils.findRequiredViewAsType(source, R.id.rg_order_list_pay_type, "field 'rgOrderListPayType'", MyRadioGroup.class);
        target.llOrderListTimeout = Utils.findRequiredViewAsType(source, R.id.ll_order_list_timeout, "field 'llOrderListTimeout'", LinearLayout.class);
        target.vpOrderListContent = Utils.findRequiredViewAsType(source, R.id.vp_order_list_content, "field 'vpOrderListContent'", ViewPager.class);
        // Looked up as a plain View because only its click handler is bound, not a field.
        view = Utils.findRequiredView(source, R.id.ibtn_order_list_timeout_close, "method 'onViewClicked'");
        timeoutCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind fail at the check above.
        this.target = null;

        target.rgOrderListPayType = null;
        target.llOrderListTimeout = null;
        target.vpOrderListContent = null;

        timeoutCloseView.setOnClickListener(null);
        timeoutCloseView = null;
    }
}
