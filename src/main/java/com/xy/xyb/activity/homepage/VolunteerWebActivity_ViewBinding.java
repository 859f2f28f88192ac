/*
 * Fills VolunteerWebActivity's progress web view, title bar and title-bar button fields from the
 * inflated layout, and routes clicks on the second right button to onViewClicked. unbind must run
 * only once; it clears the fields and removes the listener it installed.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class VolunteerWebActivity_ViewBinding implements Unbinder {
    private VolunteerWebActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view later.
     */
    private View rightTwoView;

    @UiThread
    public VolunteerWebActivity_ViewBinding(VolunteerWebActivity target, View source) {
        this.target = target;

        target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.v_wv_volunteer_web, "field 'mProgressBarWebView'",  ProgressBarWebView.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'",  LinearLayout.class);
        target.ibtnTitleBarRight = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
        View view;
        // Found once as a plain View so the same reference serves both the typed field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo' and method 'onViewClicked'");
        target.ibtnTitleBarRightTwo = Utils.castView(view, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo'", ImageButton.class);
        rightTwoView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap opens the
        // share dialog once.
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
        VolunteerWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mProgressBarWebView = null;
        target.llTitleBar = null;
        target.ibtnTitleBarRight = null;
        target.ibtnTitleBarRightTwo = null;

        // Removing the listener drops its reference to the target before the view itself is
        // forgotten.
        rightTwoView.setOnClickListener(null);
        rightTwoView = null;
    }
}
