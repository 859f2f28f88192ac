/*
 * Connects a BoutiqueHolder to the views in its item layout and later releases them. The
 * constructor assigns five holder fields, one per id, from the given root view. unbind nulls the
 * same five fields so the holder stops referencing its views.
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

public class CourseSearchListAdpater$BoutiqueHolder_ViewBinding implements Unbinder {
  private CourseSearchListAdpater.BoutiqueHolder target;

  @UiThread
  public CourseSearchListAdpater$BoutiqueHolder_ViewBinding(CourseSearchListAdpater.BoutiqueHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name is used in that error message.
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_boutique_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_boutique_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_boutique_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_boutique_price, "field 'tvCoursePrice'", TextView.class);
    target.llCourseBoutiqueItem = Utils.findRequiredViewAsType(source, R.id.ll_course_boutique_item, "field 'llCourseBoutiqueItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchListAdpater.BoutiqueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails at the null check instead of
    // touching the holder again.
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadAndPartsNum = null;
    target.tvCoursePrice = null;
    target.llCourseBoutiqueItem = null;
  }
}
