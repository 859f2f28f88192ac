/*
 * Binds the activity's title-bar button and hint text from the root view and attaches debouncing
 * click listeners to the title-bar button and the confirm button. Both listeners forward the
 * clicked view to onViewClicked, which branches on the view id. The two clickable views are kept
 * in fields only so unbind can detach their listeners, after nulling the activity's fields; a
 * second unbind throws.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.xyb.R;

public class OperateSucceedActivity_ViewBinding implements Unbinder {
    private OperateSucceedActivity target;

    private View titleBarRightView;
    private View commitView;

    @UiThread
    public OperateSucceedActivity_ViewBinding(OperateSucceedActivity target, View source) {
        this.target = target;

        // One variable is reused for both clickable views; each is saved to its own field before
        // being reassigned.
        View view;
        // The error text names both the field and the method, since this one view supplies the
        // field and the click handler.
        view = Utils.findRequiredView(source, R.id.btn_title_bar_right, "field 'btnTitleBarRight' and method 'onViewClicked'");
        target.btnTitleBarRight = Utils.castView(view, R.id.btn_title_bar_right, "field 'btnTitleBarRight'", ExtButton.class);
        titleBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOperateSucceedHint = Utils.findRequiredViewAsType(source, R.id.tv_operate_succeed_hint, "field 'tvOperateSucceedHint'", TextView.class);
        // The confirm button has no activity field; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btn_operate_succeed_commit, "method 'onViewClicked'");
        commitView = view;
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
        OperateSucceedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTitleBarRight = null;
        target.tvOperateSucceedHint = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        titleBarRightView.setOnClickListener(null);
        titleBarRightView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
