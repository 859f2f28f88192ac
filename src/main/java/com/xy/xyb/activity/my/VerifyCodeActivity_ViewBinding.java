/*
 * Connects VerifyCodeActivity to its layout: it fills the title, code grid and countdown fields
 * from a root view and sends clicks on the countdown view to onViewClicked through a debouncing
 * listener. unbind undoes this by clearing the fields and the listener, and may run only once per
 * binding.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.gridpasswordview.GridPasswordView;
import com.xy.xyb.R;

/**
 * Description:验证码
 */
public class VerifyCodeActivity_ViewBinding implements Unbinder {
    private VerifyCodeActivity target;
    /**
     * Kept apart from the target's field so unbind can still detach the click listener after that
     * field is set to null.
     */
    private View verifyCodeTimeView;

    @UiThread
    public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
        this.target = target;

        View view;
        target.vTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_phone, "field 'vTvTitleName'", TextView.class);
        target.gridPasswordView = Utils.findRequiredViewAsType(source, R.id.gpv_verify_code_number, "field 'gridPasswordView'", GridPasswordView.class);
        // The countdown view is looked up once and serves both as the vTvTime field and as the
        // click source for resending.
        view = Utils.findRequiredView(source, R.id.tv_verify_code_time, "field 'vTvTime' and method 'onViewClicked'");
        target.vTvTime = Utils.castView(view, R.id.tv_verify_code_time, "field 'vTvTime'", TextView.class);
        verifyCodeTimeView = view;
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
        VerifyCodeActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTvTitleName = null;
        target.gridPasswordView = null;
        target.vTvTime = null;

        verifyCodeTimeView.setOnClickListener(null);
        verifyCodeTimeView = null;
    }
}
