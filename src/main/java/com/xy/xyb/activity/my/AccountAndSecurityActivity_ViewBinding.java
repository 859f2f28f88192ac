/*
 * Connects AccountAndSecurityActivity's two text fields and four clickable rows from the inflated
 * layout. Each row gets its own debounced listener that passes the clicked view to the single
 * onViewClicked, which branches on its id. unbind may run only once: it nulls the fields and
 * detaches every listener it set.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
    private AccountAndSecurityActivity target;

    /**
     * Each clickable view is kept in its own field so unbind can detach exactly the listeners set
     * here.
     */
    private View passwordView;

    private View phoneView;

    private View socialView;

    private View logoutView;

    @UiThread
    public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target, View source) {
        this.target = target;

        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvAccountTiedPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_tied_phone, "field 'tvAccountTiedPhone'", TextView.class);
        View view;
        // The description names only the method, since this row is not stored in the activity; a
        // missing row fails here with that text.
        view = Utils.findRequiredView(source, R.id.ll_account_password_setting, "method 'onViewClicked'");
        passwordView = view;
        // Passes v itself so onViewClicked can switch on v.getId() to tell the four rows apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_tied_to_phone, "method 'onViewClicked'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_social_binding, "method 'onViewClicked'");
        socialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_security_logout, "method 'onViewClicked'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountAndSecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvTitleName = null;
        target.tvAccountTiedPhone = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the activity.
        passwordView.setOnClickListener(null);
        passwordView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        socialView.setOnClickListener(null);
        socialView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
