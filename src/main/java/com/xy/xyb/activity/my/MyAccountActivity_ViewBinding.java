/*
 * Connects MyAccountActivity's fields to views in the given root by ID and routes clicks on the
 * pay and title-bar buttons to onViewClicked. Each required lookup fails fast when the ID is
 * missing or has the wrong type. unbind clears the fields and detaches the click listeners, and it
 * may only be called once.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.ui.MyGridView;
import com.xy.xyb.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which marks the binding as already released.
     */
    private MyAccountActivity target;

    /**
     * Kept so that unbind can remove the click listeners from the two buttons after the activity
     * fields are nulled.
     */
    private View payButtonView;
    private View rightButtonView;

    @UiThread
    public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
        this.target = target;

        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_account_money, "field 'tvAccountMoney'", TextView.class);
        target.gvAccountMoneyList = Utils.findRequiredViewAsType(source, R.id.gv_my_account_money_list, "field 'gvAccountMoneyList'", MyGridView.class);
        View view;
        // The same view serves as both a field and a click source, so it is looked up untyped
        // first and cast separately.
        view = Utils.findRequiredView(source, R.id.btn_my_account_pay, "field 'btnAccountPay' and method 'onViewClicked'");
        target.btnAccountPay = Utils.castView(
                view, R.id.btn_my_account_pay, "field 'btnAccountPay'", ExtButton.class);
        payButtonView= view;
        // The debouncing listener drops rapid repeated taps before forwarding to onViewClicked, so
        // a double tap does not open two pay dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_title_bar_right, "field 'btnTitleBarRight' and method 'onViewClicked'");
        target.btnTitleBarRight = Utils.castView(view, R.id.btn_title_bar_right, "field 'btnTitleBarRight'", ExtButton.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGetListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyAccountActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountMoney = null;
        target.gvAccountMoneyList = null;
        target.btnAccountPay = null;
        target.llListLoading = null;
        target.btnTitleBarRight = null;
        target.tvGetListInfoHint = null;

        // Detaching the listeners stops a clicked view from calling into a released activity.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
