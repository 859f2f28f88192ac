/*
 * Connects MyCourseActivity's RadioGroup and ViewPager fields to views in the given root by ID,
 * and nulls them again on unbind. Each required lookup fails fast when the ID is missing or has
 * the wrong type.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
    private MyCourseActivity target;

    @UiThread
    public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
        this.target = target;

        target.rgMyCourseSelect = Utils.findRequiredViewAsType(source, R.id.rg_my_course_select, "field 'rgMyCourseSelect'", RadioGroup.class);
        target.vpMyCourseContent = Utils.findRequiredViewAsType(source, R.id.vp_my_course_content, "field 'vpMyCourseContent'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCourseActivity target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgMyCourseSelect = null;
        target.vpMyCourseContent = null;
    }
}
