/*
 * Butter Knife view binding for OtherBindingActivity: the constructor looks up the title, the
 * three title and name TextViews and the loading layout and stores them in the activity's fields,
 * then routes clicks on the WeChat, QQ and Sina rows to onViewClicked. unbind reverses this; the
 * row views are kept in fields so their listeners can be removed there.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class OtherBindingActivity_ViewBinding implements Unbinder {
  private OtherBindingActivity target;

  private View wechatView;
  private View qqView;
  private View sinaView;

  /**
   * Each findRequired call throws if the id is missing from the layout; the quoted text names the
   * field or method in that error.
   */
  @UiThread
  public OtherBindingActivity_ViewBinding(final OtherBindingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvOtherBingingWechatTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_binging_wechat_title, "field 'tvOtherBingingWechatTitle'", TextView.class);
    target.tvOtherBingingWechatName = Utils.findRequiredViewAsType(source, R.id.tv_other_binging_wechat_name, "field 'tvOtherBingingWechatName'", TextView.class);
    target.tvOtherBingingQqTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_binging_qq_title, "field 'tvOtherBingingQqTitle'", TextView.class);
    target.tvOtherBingingQqName = Utils.findRequiredViewAsType(source, R.id.tv_other_binging_qq_name, "field 'tvOtherBingingQqName'", TextView.class);
    target.tvOtherBingingSinaTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_binging_sina_title, "field 'tvOtherBingingSinaTitle'", TextView.class);
    target.tvOtherBingingSinaName = Utils.findRequiredViewAsType(source, R.id.tv_other_binging_sina_name, "field 'tvOtherBingingSinaName'", TextView.class);
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_other_binging_wechat, "method 'onViewClicked'");
    wechatView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_binging_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_binging_sina, "method 'onViewClicked'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBindingActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvOtherBingingWechatTitle = null;
    target.tvOtherBingingWechatName = null;
    target.tvOtherBingingQqTitle = null;
    target.tvOtherBingingQqName = null;
    target.tvOtherBingingSinaTitle = null;
    target.tvOtherBingingSinaName = null;
    target.llListLoading = null;

    // Removing the listeners drops their references to the activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
  }
}
