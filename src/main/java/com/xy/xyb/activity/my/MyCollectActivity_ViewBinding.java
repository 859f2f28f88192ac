/*
 * Connects MyCollectActivity's radio group and ViewPager fields to views in the given root by ID,
 * and clears them again on unbind. Each required lookup fails fast when the ID is missing or has
 * the wrong type.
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

public class MyCollectActivity_ViewBinding implements Unbinder {
    private MyCollectActivity target;

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        this.target = target;

        target.rgMyCollectSelect = Utils.findRequiredViewAsType(source, R.id.rg_my_collect_select, "field 'rgMyCollectSelect'", MyRadioGroup.class);
        target.vpClassifyCollect = Utils.findRequiredViewAsType(source, R.id.vp_classify_collect, "field 'vpClassifyCollect'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCollectActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgMyCollectSelect = null;
        target.vpClassifyCollect = null;
    }
}
