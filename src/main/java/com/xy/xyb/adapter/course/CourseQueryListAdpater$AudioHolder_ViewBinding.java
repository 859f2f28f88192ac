/*
 * Connects the six views of an audio course cell holder to the views of an inflated cell, and
 * later detaches them. Each lookup uses the audio layout's own id and the expected type. A layout
 * that lacks one of these ids, or holds a different view type there, fails at bind time rather
 * than at first use. unbind drops the holder reference before nulling its fields, so a repeated
 * call throws instead of touching a cleared holder.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class CourseQueryListAdpater$AudioHolder_ViewBinding implements Unbinder {
  private CourseQueryListAdpater.AudioHolder target;

  @UiThread
  public CourseQueryListAdpater$AudioHolder_ViewBinding(CourseQueryListAdpater.AudioHolder target,
      View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_audio_course_item_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_audio_course_item_readAndparts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.prlCourseItemImg = Utils.findRequiredViewAsType(source, R.id.prl_audio_course_item_img, "field 'prlCourseItemImg'", PreviewFrameLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_course_item_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_audio_course_item_price, "field 'tvCoursePrice'", TextView.class);
    target.llCourseItem = Utils.findRequiredViewAsType(source, R.id.ll_audio_course_item, "field 'llCourseItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseQueryListAdpater.AudioHolder target = this.target;
    // This guard lets each binding be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseReadAndPartsNum = null;
    target.prlCourseItemImg = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.llCourseItem = null;
  }
}
