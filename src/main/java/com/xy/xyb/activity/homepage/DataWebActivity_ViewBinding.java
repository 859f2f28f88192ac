/*
 * Connects DataWebActivity's web view and three title-bar buttons to views from its layout. Clicks
 * on the two right-hand buttons go to the activity's onViewOnClick, which tells them apart by view
 * id. The left button is only assigned and gets no listener here, so its clicks are not routed
 * through this binding. Every lookup is required and throws if the layout lacks the id. unbind
 * nulls the activity's fields, detaches the listeners and may run only once.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class DataWebActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value on entry makes a repeat unbind throw instead of touching
     * views that were already cleared.
     */
    private DataWebActivity target;

    private View rightButtonView;
    private View rightTwoButtonView;


    @UiThread
    public DataWebActivity_ViewBinding(final DataWebActivity target, View source) {
        this.target = target;
        // Fields are assigned directly, which is why the activity declares them package-private or
        // protected rather than private.
        target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.v_wv_informantionWebActivity_web, "field 'mProgressBarWebView'", ProgressBarWebView.class);
        target.ibtn_title_bar_left = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtn_title_bar_left'", ImageButton.class);
        View rightBtn = Utils.findRequiredView(source, R.id.ibtn_title_bar_right, "field 'ibtn_title_bar_right' and method 'onViewOnClick'");
        target.ibtn_title_bar_right = Utils.castView(rightBtn, R.id.ibtn_title_bar_right, "field 'ibtn_title_bar_right'", ImageButton.class);
        rightButtonView = rightBtn;
        rightBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewOnClick(v);
            }
        });
        View rightTwoBtn = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "field 'ibtn_title_bar_right_two' and method 'onViewOnClick'");
        target.ibtn_title_bar_right_two = Utils.castView(rightTwoBtn, R.id.ibtn_title_bar_right_two, "field 'ibtn_title_bar_right_two'", ImageButton.class);
        rightTwoButtonView = rightTwoBtn;
        rightTwoBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the binding counts as unbound even if a later
        // step throws.
        this.target = null;

        target.mProgressBarWebView = null;
        target.ibtn_title_bar_left = null;
        target.ibtn_title_bar_right = null;
        target.ibtn_title_bar_right_two = null;

        rightButtonView.setOnClickListener(null);
        rightButtonView = null;

        rightTwoButtonView.setOnClickListener(null);
        rightTwoButtonView = null;
    }
}
