/*
 * Fills the system row holder's four view fields from its inflated row when ButterKnife.bind runs
 * in the holder's constructor, and nulls them in unbind so the holder no longer refers to the
 * views.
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

public class CourseAllClassifyListAdpater$SystemHolder_ViewBinding implements Unbinder {
  private CourseAllClassifyListAdpater.SystemHolder target;

  @UiThread
  public CourseAllClassifyListAdpater$SystemHolder_ViewBinding(CourseAllClassifyListAdpater.SystemHolder target,
      View source) {
    this.target = target;

    // Same fields as the audio binding, looked up under system ids; any missing or mistyped view
    // throws during holder creation.
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_system_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_system_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_system_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_system_price, "field 'tvCoursePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllClassifyListAdpater.SystemHolder target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadAndPartsNum = null;
    target.tvCoursePrice = null;
  }
}
