/*
 * Connects the six views of a system course cell holder to an inflated system cell, and detaches
 * them again. The ids come from the system layout, so this binding cannot serve the audio cell,
 * even though both holders use the same field names. A missing id or wrong view type fails at bind
 * time. unbind clears the holder reference first, so a second call throws.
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

public class CourseQueryListAdpater$SystemHolder_ViewBinding implements Unbinder {
  private CourseQueryListAdpater.SystemHolder target;

  @UiThread
  public CourseQueryListAdpater$SystemHolder_ViewBinding(CourseQueryListAdpater.SystemHolder target,
      View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_system_course_item_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_system_course_item_readAndparts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.prlCourseItemImg = Utils.findRequiredViewAsType(source, R.id.prl_system_course_item_img, "field 'prlCourseItemImg'", PreviewFrameLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_course_item_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_system_course_item_price, "field 'tvCoursePrice'", TextView.class);
    target.llCourseItem = Utils.findRequiredViewAsType(source, R.id.ll_system_course_item, "field 'llCourseItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseQueryListAdpater.SystemHolder target = this.target;
    // Only the first unbind passes; target is cleared before the fields, so later calls cannot
    // reach the holder.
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
