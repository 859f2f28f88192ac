/*
 * Connects SetPasswordActivity's five view fields and its complete button to the inflated layout,
 * and reverses that on unbind. The constructor looks up each required view by id and type, then
 * routes debounced button taps to onViewClicked. unbind can run only once: it clears the target
 * reference, nulls every bound field and detaches the click listener, so the activity must not
 * touch those views afterwards.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; the null check in unbind relies on this.
     */
    private SetPasswordActivity target;

    private View viewComplete;

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is of another type.
        target.vTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_psw_title, "field 'vTvTitle'", TextView.class);
        target.vEditSetPsw = Utils.findRequiredViewAsType(source, R.id.edit_set_psw, "field 'vEditSetPsw'", ExtEditText.class);
        target.vEditSetPswNotarize = Utils.findRequiredViewAsType(source, R.id.edit_set_psw_notarize, "field 'vEditSetPswNotarize'", ExtEditText.class);
        target.vRgIdentity = Utils.findRequiredViewAsType(source, R.id.rg_register_identity, "field 'vRgIdentity'", RadioGroup.class);
        target.vllRegisterIdentity = Utils.findRequiredViewAsType(source, R.id.ll_register_identity, "field 'vllRegisterIdentity'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_set_psw_complete, "method 'onViewClicked'");
        viewComplete = view;
        // The debouncing listener collapses rapid repeated taps into one call, so one burst of
        // taps submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTvTitle = null;
        target.vEditSetPsw = null;
        target.vEditSetPswNotarize = null;
        target.vRgIdentity = null;
        target.vllRegisterIdentity = null;

        // Once the listener is detached, the button can no longer reach the activity after unbind.
        viewComplete.setOnClickListener(null);
        viewComplete = null;
    }
}
