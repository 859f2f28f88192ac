/*
 * Connects an AudioHolder to the views in its item layout: the constructor looks up four views by
 * resource id and stores them in the holder's fields, and unbind clears those fields again. The
 * holder creates this binding through ButterKnife.bind on the UI thread, and each instance can be
 * unbound only once.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class CourseRelevantListAdpater$AudioHolder_ViewBinding implements Unbinder {
  private CourseRelevantListAdpater.AudioHolder target;

  @UiThread
  public CourseRelevantListAdpater$AudioHolder_ViewBinding(
      CourseRelevantListAdpater.AudioHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type; the
    // quoted text names the field in that error.
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_audio_course_item_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_audio_course_item_readAndparts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_course_item_title, "field 'tvCourseTitle'", TextView.class);
    target.llCourseItem = Utils.findRequiredViewAsType(source, R.id.ll_audio_course_item, "field 'llCourseItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRelevantListAdpater.AudioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail the null check above.
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseReadAndPartsNum = null;
    target.tvCourseTitle = null;
    target.llCourseItem = null;
  }
}
