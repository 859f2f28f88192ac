/*
 * Assigns HomePageSearchActivity's refreshLayout from R.id.refreshLayout_seek_mech, throwing if
 * that view is absent. unbind clears the field, and calling unbind twice throws.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class HomePageSearchActivity_ViewBinding implements Unbinder {
    private HomePageSearchActivity target;

    @UiThread
    public HomePageSearchActivity_ViewBinding(HomePageSearchActivity target, View source) {
        this.target = target;

        // initViews uses refreshLayout right away, so this binding must run before it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_seek_mech, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
    }
}
