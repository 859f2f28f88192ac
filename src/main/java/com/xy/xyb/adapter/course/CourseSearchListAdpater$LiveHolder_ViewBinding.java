/*
 * Connects a LiveHolder to the views in its item layout and later releases them. The constructor
 * fills the frame layout, the cover image and two text fields from the given root view. unbind
 * nulls them and refuses a second call.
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

public class CourseSearchListAdpater$LiveHolder_ViewBinding implements Unbinder {
  private CourseSearchListAdpater.LiveHolder target;

  @UiThread
  public CourseSearchListAdpater$LiveHolder_ViewBinding(CourseSearchListAdpater.LiveHolder target, View source) {
    this.target = target;

    // LiveHolder's constructor uses this frame layout right after binding. The live item layout
    // must therefore contain this id, or construction of the holder fails here.
    target.prlCourseLiveImg = Utils.findRequiredViewAsType(source, R.id.prl_course_live_img, "field 'prlCourseLiveImg'", PreviewFrameLayout.class);
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_live_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_live_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_live_read_num, "field 'tvCourseReadsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchListAdpater.LiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlCourseLiveImg = null;
    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadsNum = null;
  }
}
