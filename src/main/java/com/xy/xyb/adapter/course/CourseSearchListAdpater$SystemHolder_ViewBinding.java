/*
 * Connects a SystemHolder to the cover image, title and count views of its item layout. unbind
 * later nulls those three fields and cannot be repeated.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class CourseSearchListAdpater$SystemHolder_ViewBinding implements Unbinder {
  private CourseSearchListAdpater.SystemHolder target;

  @UiThread
  public CourseSearchListAdpater$SystemHolder_ViewBinding(CourseSearchListAdpater.SystemHolder target, View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_system_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_system_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_system_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchListAdpater.SystemHolder target = this.target;
    // Throwing here signals that unbind was called twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadAndPartsNum = null;
  }
}
