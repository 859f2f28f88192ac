/*
 * Binds EvaluateSendActivity's views by resource id into its fields, and routes submit-button
 * clicks to onViewClicked through a debouncing listener. unbind nulls those fields and detaches
 * the listener, and it may be called once per binding.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;
import com.xy.ui.ExtButton;
import com.xy.xyb.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluateSendActivity_ViewBinding implements Unbinder {
  private EvaluateSendActivity target;

  /**
   * Held separately so unbind can remove the click listener after the target's fields are cleared.
   */
  private View submitView;

  @UiThread
  public EvaluateSendActivity_ViewBinding(final EvaluateSendActivity target, View source) {
    this.target = target;

    target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
    target.tvCourseEvaluateHint = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_hint, "field 'tvCourseEvaluateHint'", TextView.class);
    target.rbCourseEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_course_evaluate, "field 'rbCourseEvaluate'", ScaleRatingBar.class);
    target.tagflLabelList = Utils.findRequiredViewAsType(source, R.id.tagfl_course_evaluate_label_list, "field 'tagflLabelList'", TagFlowLayout.class);
    target.etCourseEvaluateText = Utils.findRequiredViewAsType(source, R.id.et_course_evaluate_text, "field 'etCourseEvaluateText'", EditText.class);
    View view;
    // The view is found first and cast afterwards, so the same reference serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_course_evaluate_submit, "field 'btnCourseEvaluateSubmit' and method 'onViewClicked'");
    target.btnCourseEvaluateSubmit = Utils.castView(view, R.id.btn_course_evaluate_submit, "field 'btnCourseEvaluateSubmit'", ExtButton.class);
    submitView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSendActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnTitleBarLeft = null;
    target.tvCourseEvaluateHint = null;
    target.rbCourseEvaluate = null;
    target.tagflLabelList = null;
    target.etCourseEvaluateText = null;
    target.btnCourseEvaluateSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
