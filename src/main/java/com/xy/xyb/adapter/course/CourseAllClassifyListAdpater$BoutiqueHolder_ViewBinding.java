/*
 * Fills the boutique row holder's five view fields from its inflated row when ButterKnife.bind
 * runs in the holder's constructor, and nulls them in unbind. The adapter reads these fields on
 * every bind, including the outer LinearLayout whose padding it sets per position.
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

public class CourseAllClassifyListAdpater$BoutiqueHolder_ViewBinding implements Unbinder {
  private CourseAllClassifyListAdpater.BoutiqueHolder target;

  @UiThread
  public CourseAllClassifyListAdpater$BoutiqueHolder_ViewBinding(
      CourseAllClassifyListAdpater.BoutiqueHolder target, View source) {
    this.target = target;

    // Ids carry the boutique prefix; a missing id or a view of another type makes the lookup throw
    // while the holder is being created.
    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_boutique_img, "field 'ivCourseImg'", RoundImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_boutique_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseReadAndPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_course_boutique_read_and_parts_num, "field 'tvCourseReadAndPartsNum'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_boutique_price, "field 'tvCoursePrice'", TextView.class);
    target.llCourseBoutiqueItem = Utils.findRequiredViewAsType(source, R.id.ll_course_boutique_item, "field 'llCourseBoutiqueItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllClassifyListAdpater.BoutiqueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a second unbind throws instead of
    // repeating.
    this.target = null;

    target.ivCourseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseReadAndPartsNum = null;
    target.tvCoursePrice = null;
    target.llCourseBoutiqueItem = null;
  }
}
