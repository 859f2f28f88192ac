/*
 * Binds the six child views of a recommended course card onto the
 * RecommendCourseAdapter.ViewHolder fields, and clears them on unbind. Each lookup requires the id
 * to exist in the item view and to match the listed widget class, and fails at bind time
 * otherwise; the quoted text names the field in that error. unbind may run only once, after which
 * all the holder's fields are null.
 */
package com.xy.xyb.adapter.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class RecommendCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendCourseAdapter.ViewHolder target;

  @UiThread
  public RecommendCourseAdapter$ViewHolder_ViewBinding(RecommendCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recommend_course_view = Utils.findRequiredViewAsType(source, R.id.recommend_course_view, "field 'recommend_course_view'", LinearLayout.class);
    target.vRivCourseCover = Utils.findRequiredViewAsType(source, R.id.v_riv_course_cover, "field 'vRivCourseCover'", RoundImageView.class);
    target.vTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.v_tv_course_title, "field 'vTvCourseTitle'", TextView.class);
    target.vTvCourseSalecount = Utils.findRequiredViewAsType(source, R.id.v_tv_course_salecount, "field 'vTvCourseSalecount'", TextView.class);
    target.iv_ico = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'iv_ico'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCourseAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields, so a second unbind throws instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_course_view = null;
    target.vRivCourseCover = null;
    target.vTvCourseTitle = null;
    target.vTvCourseSalecount = null;
    target.iv_ico = null;
    target.tv_price = null;
  }
}
