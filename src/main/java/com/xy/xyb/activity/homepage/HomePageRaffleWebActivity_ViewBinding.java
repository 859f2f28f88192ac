/*
 * Wires HomePageRaffleWebActivity's views from a source view. The constructor looks up the two
 * title-bar buttons and the web view container by id and routes clicks on the second button to
 * onViewClicked; unbind reverses all of it.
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

public class HomePageRaffleWebActivity_ViewBinding implements Unbinder {
    private HomePageRaffleWebActivity target;

    @UiThread
    public HomePageRaffleWebActivity_ViewBinding(HomePageRaffleWebActivity target, View source) {
        this.target = target;

        target.ibtn_title_bar_right = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right, "field 'ibtn_title_bar_right'", ImageButton.class);
        View view;
        // Required lookups throw when the id is absent, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "field 'ibtn_title_bar_right_two' and method 'onViewClicked'");
        target.ibtn_title_bar_right_two = Utils.castView(view, R.id.ibtn_title_bar_right_two, "field 'ibtn_title_bar_right_two'", ImageButton.class);
        titleBarRightTwoView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.vWvContent = Utils.findRequiredViewAsType(source, R.id.v_wv_content, "field 'vWvContent'", ProgressBarWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageRaffleWebActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibtn_title_bar_right = null;
        target.ibtn_title_bar_right_two = null;
        target.vWvContent = null;

        titleBarRightTwoView.setOnClickListener(null);
        titleBarRightTwoView = null;
    }

    /**
     * Kept only so unbind can remove the click listener after the activity's fields are cleared.
     */
    private View titleBarRightTwoView;
}
