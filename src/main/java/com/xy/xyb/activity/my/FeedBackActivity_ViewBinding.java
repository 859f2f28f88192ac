/*
 * Binds FeedBackActivity's two input fields, its remaining-count label and its submit button from
 * the inflated layout. Debounced clicks on the button are forwarded to onViewClicked(). unbind may
 * run once; it nulls the activity's view fields and removes the listener so the button no longer
 * holds the activity.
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
import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewMyAccountPay;

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", ExtEditText.class);
        target.tvFeedbackTextMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_feedback_text_max_num, "field 'tvFeedbackTextMaxNum'", TextView.class);
        target.etContactType = Utils.findRequiredViewAsType(source, R.id.et_contact_type, "field 'etContactType'", ExtEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_my_account_pay, "field 'btnMyAccountPay' and method 'onViewClicked'");
        target.btnMyAccountPay = Utils.castView(view, R.id.btn_my_account_pay, "field 'btnMyAccountPay'", ExtButton.class);
        viewMyAccountPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is not passed on, because this activity has just one click target.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedbackContent = null;
        target.tvFeedbackTextMaxNum = null;
        target.etContactType = null;
        target.btnMyAccountPay = null;

        viewMyAccountPay.setOnClickListener(null);
        viewMyAccountPay = null;
    }
}
