/*
 * Connects a LiveHolder to the views in its item layout: the constructor fills the holder's four
 * fields, including the PreviewFrameLayout around the cover, from views found by resource id, and
 * unbind sets them back to null. LiveHolder's constructor relies on these fields being filled
 * before it configures prlCourseItemImg.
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

public class CourseRelevantListAdpater$LiveHolder_ViewBinding implements Unbinder {
  private CourseRelevantListAdpater.LiveHolder target;

  @UiThread
  public CourseRelevantListAdpater$LiveHolder_ViewBinding(
      CourseRelevantListAdpater.LiveHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup throw, with the quoted text
    // naming the field.
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_live_course_item_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseReadNum = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_read_num, "field 'tvCourseReadNum'", TextView.class);
    target.prlCourseItemImg = Utils.findRequiredViewAsType(source, R.id.prl_live_course_item_img, "field 'prlCourseItemImg'", PreviewFrameLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_title, "field 'tvCourseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRelevantListAdpater.LiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call throws instead of clearing twice.
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseReadNum = null;
    target.prlCourseItemImg = null;
    target.tvCourseTitle = null;
  }
}
