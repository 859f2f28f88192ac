/*
 * Assigns MyDataActivity's radio group and pager from the inflated layout by id and nulls them on
 * unbind; no click handlers are bound here.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.MyRadioGroup;
import com.xy.xyb.R;

public class MyDataActivity_ViewBinding implements Unbinder {
    private MyDataActivity target;

    @UiThread
    public MyDataActivity_ViewBinding(MyDataActivity target, View source) {
        this.target = target;

        target.rgMyDataSelect = Utils.findRequiredViewAsType(source, R.id.rg_my_data_select, "field 'rgMyDataSelect'", MyRadioGroup.class);
        target.vpMyDataContent = Utils.findRequiredViewAsType(source, R.id.vp_my_data_content, "field 'vpMyDataContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDataActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgMyDataSelect = null;
        target.vpMyDataContent = null;
    }
}
