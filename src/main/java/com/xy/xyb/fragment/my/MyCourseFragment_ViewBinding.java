/*
 * Binds MyCourseFragment's four view fields to views in the inflated layout and sends clicks on
 * the hint text to onViewClicked(), which loads the list again. The constructor looks up each view
 * by id and fails if one is missing. unbind() nulls those fields, removes the click listener, and
 * may run only once.
 */
package com.xy.xyb.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  /**
   * Kept so that unbind() can remove the click listener set in the constructor.
   */
  private View hintView;

  @UiThread
  public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
    this.target = target;

    View view;
    target.rlvMyCourseList = Utils.findRequiredViewAsType(source, R.id.rlv_my_course_list, "field 'rlvMyCourseList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_my_course, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
    target.tvGetListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    hintView = view;
    // DebouncingOnClickListener drops taps that arrive right after one another, so a quick double
    // tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    // The first unbind() clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMyCourseList = null;
    target.refreshLayout = null;
    target.tvGetListInfoHint = null;
    target.llListLoading = null;

    hintView.setOnClickListener(null);
    hintView = null;
  }
}
