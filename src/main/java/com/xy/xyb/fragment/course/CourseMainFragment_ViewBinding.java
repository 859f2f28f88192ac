/*
 * Connects CourseMainFragment's pager and indicator group to views in the inflated layout and
 * clears them on unbind. Each lookup is required, so a missing view or one of another type makes
 * the constructor throw, with the quoted field name in the error.
 */
package com.xy.xyb.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.AutoScrollViewPager;
import com.xy.xyb.R;

public class CourseMainFragment_ViewBinding implements Unbinder {
  private CourseMainFragment target;

  @UiThread
  public CourseMainFragment_ViewBinding(CourseMainFragment target, View source) {
    this.target = target;

    target.vpCourseMian = Utils.findRequiredViewAsType(source, R.id.vp_course_mian, "field 'vpCourseMian'", AutoScrollViewPager.class);
    target.rgCourseMianPageIndicator = Utils.findRequiredViewAsType(source, R.id.rg_course_mian_page_indicator, "field 'rgCourseMianPageIndicator'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMainFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCourseMian = null;
    target.rgCourseMianPageIndicator = null;
  }
}
