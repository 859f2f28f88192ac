/*
 * Connects the five views of a live course cell holder to an inflated live cell, and later
 * detaches them. Unlike the system and audio cells, there is no item container view, and the count
 * label holds only a read count. Lookups fail at bind time when an id is missing or its view has
 * another type, and unbind throws if called a second time.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class CourseQueryListAdpater$LiveHolder_ViewBinding implements Unbinder {
  private CourseQueryListAdpater.LiveHolder target;

  @UiThread
  public CourseQueryListAdpater$LiveHolder_ViewBinding(CourseQueryListAdpater.LiveHolder target,
      View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_live_course_item_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseReadNum = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_read_num, "field 'tvCourseReadNum'", TextView.class);
    target.prlCourseItemImg = Utils.findRequiredViewAsType(source, R.id.prl_live_course_item_img, "field 'prlCourseItemImg'", PreviewFrameLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_price, "field 'tvCoursePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseQueryListAdpater.LiveHolder target = this.target;
    // target is checked and cleared before the fields, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseReadNum = null;
    target.prlCourseItemImg = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
  }
}
