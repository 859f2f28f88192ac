/*
 * Binds the category list screen's tab strip, pager and two title bar buttons into a
 * CourseAllClassifyListActivity. Only the right title button gets a click listener, which calls
 * the activity's no-argument onViewClicked; that button is kept so unbind can detach its listener.
 * unbind clears the fields and throws if called a second time.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.PagerSlidingTabStrip;
import com.xy.xyb.R;

public class CourseAllClassifyListActivity_ViewBinding implements Unbinder {
  private CourseAllClassifyListActivity target;

  private View viewTitleBarRight;

  /**
   * Each required lookup throws, naming the quoted field, if the layout lacks the id or holds
   * another view type.
   */
  @UiThread
  public CourseAllClassifyListActivity_ViewBinding(final CourseAllClassifyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabCourseClassifyList = Utils.findRequiredViewAsType(source, R.id.tab_course_classify_list, "field 'tabCourseClassifyList'", PagerSlidingTabStrip.class);
    target.vpCourseClassifyList = Utils.findRequiredViewAsType(source, R.id.vp_course_classify_list, "field 'vpCourseClassifyList'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight' and method 'onViewClicked'");
    target.ibtnTitleBarRight = Utils.castView(view, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
    viewTitleBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on, since the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.ibtnTitleBarRightTwo = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllClassifyListActivity target = this.target;
    // A null target marks a finished unbind, so calling again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCourseClassifyList = null;
    target.vpCourseClassifyList = null;
    target.ibtnTitleBarRight = null;
    target.ibtnTitleBarRightTwo = null;

    // Detaching the listener drops its captured reference to the activity.
    viewTitleBarRight.setOnClickListener(null);
    viewTitleBarRight = null;
  }
}
