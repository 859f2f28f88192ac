/*
 * Connects an AudioHolder to the views in its item layout and later releases them. The constructor
 * finds each view by id in the given root view and casts it to the field's type. unbind clears
 * those same fields and can run only once.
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

public class CourseSearchListAdpater$AudioHolder_ViewBinding implements Unbinder {
  private CourseSearchListAdpater.AudioHolder target;

  @UiThread
  public CourseSearchListAdpater$AudioHolder_ViewBinding(CourseSearchListAdpater.AudioHolder target, View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_audio_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_audio_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_audio_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchListAdpater.AudioHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadAndPartsNum = null;
  }
}
