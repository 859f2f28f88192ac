/*
 * Binds the answer detail screen's views from a source view tree into fields of
 * AnswerDetailActivity, and sends clicks on three of them to the activity's onViewClicked(View).
 * The constructor looks up each view by resource id, casts it to the field's type and stores it on
 * the target. For each clickable view it also keeps its own reference, so that unbind can detach
 * the listener later. Call unbind at most once after construction: it clears the target's view
 * fields and the listeners, and a second call throws.
 */
package com.xy.xyb.activity.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class AnswerDetailActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, and null is how a repeated unbind is detected.
   */
  private AnswerDetailActivity target;
  /**
   * The three clickable views are kept here as well as on the target, so unbind can remove their
   * listeners after it has nulled the target's fields.
   */
  private View ibtnTitleBarRightView;
  private View ibtnTitleBarRightTwoView;
  private View rlToAnswerView;

  @UiThread
  public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source)
  {
    this.target = target;

    View view;
    // The description string goes into the error if no view with this id exists in source;
    // castView then throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight' and method 'onViewClicked'");
    target.ibtnTitleBarRight = Utils.castView(view, R.id.ibtn_title_bar_right, "field 'ibtnTitleBarRight'", ImageButton.class);
    ibtnTitleBarRightView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // All three listeners call the same method, so the passed view is the only way the
        // activity can tell which one was tapped.
        target.onViewClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo' and method 'onViewClicked'");
    target.ibtnTitleBarRightTwo = Utils.castView(view, R.id.ibtn_title_bar_right_two, "field 'ibtnTitleBarRightTwo'", ImageButton.class);
    ibtnTitleBarRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    // Views that need no click handling are found and cast in a single call.
    target.lvAnswerDetail = Utils.findRequiredViewAsType(source, R.id.lv_answer_detail, "field 'lvAnswerDetail'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAnswerDetailComm = Utils.findRequiredViewAsType(source, R.id.tv_answer_detail_comm, "field 'tvAnswerDetailComm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_toAnswer, "field 'rlToAnswer' and method 'onViewClicked'");
    target.rlToAnswer = Utils.castView(view, R.id.rl_toAnswer, "field 'rlToAnswer'", RelativeLayout.class);
    rlToAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AnswerDetailActivity target = this.target;
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.ibtnTitleBarRight = null;
    target.ibtnTitleBarRightTwo = null;
    target.lvAnswerDetail = null;
    target.refreshLayout = null;
    target.tvAnswerDetailComm = null;
    target.rlToAnswer = null;

    // Removing the listeners drops the anonymous instances that hold the activity, so these views
    // no longer reference it.
    ibtnTitleBarRightView.setOnClickListener(null);
    ibtnTitleBarRightView = null;

    ibtnTitleBarRightTwoView.setOnClickListener(null);
    ibtnTitleBarRightTwoView = null;

    rlToAnswerView.setOnClickListener(null);
    rlToAnswerView = null;

  }
}
