/*
 * Connects RegisterActivity's two view fields and its verify-code button to the inflated layout,
 * and undoes that on unbind. Button taps pass through a debouncing listener to onViewClicked.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the bindings as cleared.
     */
    private RegisterActivity target;

    private View viewGetVerifyCode;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent from source or the view is of another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_title, "field 'tvTitle'", TextView.class);
        target.vEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_register_phone, "field 'vEditPhone'", ExtEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_get_verify_code, "method 'onViewClicked'");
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
        RegisterActivity target = this.target;
        // A second unbind call is rejected rather than repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.vEditPhone = null;

        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
    }
}
