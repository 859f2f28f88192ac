/*
 * Binds HomePageRaffleActivity's open and cancel buttons from its layout and routes both clicks to
 * onViewClicked, which chooses the action by view id. Both views are required, so a layout missing
 * either id fails at construction. unbind clears the activity's fields, detaches both listeners
 * and throws if it is called a second time.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class HomePageRaffleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind call.
     */
    private HomePageRaffleActivity target;

    private View raffleButtonView;
    private View cancelButtonView;


    @UiThread
    public HomePageRaffleActivity_ViewBinding(final HomePageRaffleActivity target, View source) {
        this.target = target;
        // The description string names both the field and the method, so the error for a missing
        // view says what depends on it.
        View raffleBtn = Utils.findRequiredView(source, R.id.v_ib_homePageRaffle, "field 'vIbHomePageRaffle' and method 'onViewClicked'");
        target.vIbHomePageRaffle = Utils.castView(raffleBtn, R.id.v_ib_homePageRaffle, "field 'vIbHomePageRaffle'", ImageButton.class);
        raffleButtonView = raffleBtn;
        // Debouncing collapses a quick double tap into one call, so onViewClicked does not run
        // twice for it.
        raffleBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cancelBtn = Utils.findRequiredView(source, R.id.v_ib_homePageRaffle_cancle, "field 'vIbHomePageRaffleCancle' and method 'onViewClicked'");
        target.vIbHomePageRaffleCancle = Utils.castView(cancelBtn, R.id.v_ib_homePageRaffle_cancle, "field 'vIbHomePageRaffleCancle'", ImageButton.class);
        cancelButtonView = cancelBtn;
        cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageRaffleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vIbHomePageRaffle = null;
        target.vIbHomePageRaffleCancle = null;

        // Detaching the listener removes the view's reference to this anonymous listener, which
        // holds the activity.
        raffleButtonView.setOnClickListener(null);
        raffleButtonView = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
