/*
 * Connects an evaluation row holder to its avatar, name, date, rating bar, label flow layout,
 * content text and divider. The constructor finds all seven views in the given root view. unbind
 * nulls them once and throws on a repeat call.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluateListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateListAdpater.ViewHolder target;

  @UiThread
  public EvaluateListAdpater$ViewHolder_ViewBinding(EvaluateListAdpater.ViewHolder target, View source) {
    this.target = target;

    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_course_evaluate_user_img, "field 'ivUserImg'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_user_name, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_date, "field 'tvDate'", TextView.class);
    target.rbCourseEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_course_evaluate, "field 'rbCourseEvaluate'", ScaleRatingBar.class);
    target.tflLabelList = Utils.findRequiredViewAsType(source, R.id.tfl_course_evaluate_label_list, "field 'tflLabelList'", TagFlowLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_content, "field 'tvContent'", TextView.class);
    // The divider is looked up as a plain View without a cast, since the adapter only changes its
    // visibility.
    target.vHViewLine = Utils.findRequiredView(source, R.id.v_h_view, "field 'vHViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateListAdpater.ViewHolder target = this.target;
    // A repeat unbind finds target already cleared and throws instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.rbCourseEvaluate = null;
    target.tflLabelList = null;
    target.tvContent = null;
    target.vHViewLine = null;
  }
}
