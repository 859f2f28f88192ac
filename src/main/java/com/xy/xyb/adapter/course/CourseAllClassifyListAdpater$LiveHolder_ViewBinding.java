/*
 * Fills the live row holder's five view fields, including the PreviewFrameLayout around the cover,
 * when ButterKnife.bind runs in the holder's constructor, and nulls them in unbind.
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

public class CourseAllClassifyListAdpater$LiveHolder_ViewBinding implements Unbinder {
  private CourseAllClassifyListAdpater.LiveHolder target;

  @UiThread
  public CourseAllClassifyListAdpater$LiveHolder_ViewBinding(CourseAllClassifyListAdpater.LiveHolder target,
      View source) {
    this.target = target;

    // This must succeed before the holder's constructor sets the frame's aspect ratio, which
    // happens right after bind returns; a missing id throws here instead.
    target.prlCourseLiveImg = Utils.findRequiredViewAsType(source, R.id.prl_course_live_img, "field 'prlCourseLiveImg'", PreviewFrameLayout.class);
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_live_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_live_title, "field 'tvCourseTitle'", TextView.class);
    // Live rows have a read count field alone, not the combined read and parts count of the other
    // styles.
    target.tvCourseReadsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_live_read_num, "field 'tvCourseReadsNum'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_live_price, "field 'tvCoursePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllClassifyListAdpater.LiveHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlCourseLiveImg = null;
    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadsNum = null;
    target.tvCoursePrice = null;
  }
}
