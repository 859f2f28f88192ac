/*
 * Assigns the fragment's four view fields from its layout and forwards clicks on the course select
 * button to the fragment's no-argument onViewClicked(), which does not receive the clicked view.
 * The constructor runs on the UI thread after the layout is inflated. unbind() nulls those fields
 * and detaches the listener, and a second call throws IllegalStateException because target is then
 * null.
 */
package com.xy.xyb.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

/**
 * Binds four fields and one click on the course select button. Valid until unbind() runs once.
 */
public class MyOrderListFragment_ViewBinding implements Unbinder
{
    private MyOrderListFragment target;
    /**
     * Kept only so unbind() can detach its listener.
     */
    private View                courseSelectView;

    @UiThread
    public MyOrderListFragment_ViewBinding(final MyOrderListFragment fragment, View view)
    {
        this.target = fragment;

        // Each lookup fails if the id is absent or holds another widget type, so a layout missing
        // one of these views fails at bind time rather than later in onInitView().
        fragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout_my_order_list, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.rlvMyOrderList = Utils.findRequiredViewAsType(view, R.id.rlv_my_order_list, "field 'rlvMyOrderList'", RecyclerView.class);
        fragment.llMyOrderListHint = Utils.findRequiredViewAsType(view, R.id.ll_my_order_list_hint, "field 'llMyOrderListHint'", LinearLayout.class);
        fragment.tvGetListInfoHint = Utils.findRequiredViewAsType(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);

        // The button is never assigned to the fragment; this binding keeps the only reference,
        // which it needs to detach the listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_my_order_list_course_select, "method 'onViewClicked'");
        this.courseSelectView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                fragment.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyOrderListFragment myOrderListFragment = this.target;
        if(myOrderListFragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // Clearing target first marks the binding as used before the fragment's fields are
            // nulled.
            this.target = null;
            myOrderListFragment.refreshLayout = null;
            myOrderListFragment.rlvMyOrderList = null;
            myOrderListFragment.llMyOrderListHint = null;
            myOrderListFragment.tvGetListInfoHint = null;
            this.courseSelectView.setOnClickListener(null);
            this.courseSelectView = null;
        }
    }
}
