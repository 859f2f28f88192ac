/*
 * Binds ForgetPswActivity's phone input field and forwards debounced clicks on the get-code button
 * to onViewClicked(). The button is a click target only, so its view is kept here just for unbind.
 * unbind may run once; it clears the field and the listener.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    private ForgetPswActivity target;

    private View viewGetVerifyCode;

    @UiThread
    public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
        this.target = target;

        target.vEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_forget_psw_phone, "field 'vEditPhone'", ExtEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_forget_psw_get_verify_code, "method 'onViewClicked'");
        viewGetVerifyCode = view;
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
        ForgetPswActivity target = this.target;
        // A second unbind throws here instead of calling setOnClickListener on the already-cleared
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vEditPhone = null;

        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
    }
}
