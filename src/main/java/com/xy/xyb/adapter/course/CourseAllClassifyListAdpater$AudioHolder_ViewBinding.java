/*
 * Fills the audio row holder's four view fields from its inflated row, and clears them again in
 * unbind. ButterKnife.bind in the holder's constructor creates this binding. The adapter's bind
 * code reads these fields afterwards, so every lookup must succeed first.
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

public class CourseAllClassifyListAdpater$AudioHolder_ViewBinding implements Unbinder {
  private CourseAllClassifyListAdpater.AudioHolder target;

  @UiThread
  public CourseAllClassifyListAdpater$AudioHolder_ViewBinding(CourseAllClassifyListAdpater.AudioHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view has a different
    // type, so the audio row layout must hold all four ids.
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_audio_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_audio_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_audio_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_audio_price, "field 'tvCoursePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllClassifyListAdpater.AudioHolder target = this.target;
    // Unbinding twice throws; the holder is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadAndPartsNum = null;
    target.tvCoursePrice = null;
  }
}
