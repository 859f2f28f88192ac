/*
 * Connects CourseQueryListActivity's view fields to the views in its layout by resource id. It
 * also routes clicks on the type name, the purchased switch and the list hint to onViewClicked
 * through debounced listeners. unbind undoes this work: it nulls the activity's fields and removes
 * the three click listeners. It may be called only once per binding.
 */
package com.xy.xyb.activity.course;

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

public class CourseQueryListActivity_ViewBinding implements Unbinder {
  private CourseQueryListActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View typeNameView;

  private View filtratePurchasedView;

  private View listInfoHintView;

  @UiThread
  public CourseQueryListActivity_ViewBinding(final CourseQueryListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every id listed here must exist.
    view = Utils.findRequiredView(source, R.id.tv_course_type_name, "field 'tvTypeName' and method 'onViewClicked'");
    target.tvTypeName = Utils.castView(view, R.id.tv_course_type_name, "field 'tvTypeName'", TextView.class);
    typeNameView = view;
    // The debounced listener stops rapid repeat taps from reaching onViewClicked, so a double tap
    // cannot toggle a filter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQueryName = Utils.findRequiredViewAsType(source, R.id.tv_course_query_name, "field 'tvQueryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_query_filtrate_purchased, "field 'tvFiltratePurchased' and method 'onViewClicked'");
    target.tvFiltratePurchased = Utils.castView(view, R.id.tv_course_query_filtrate_purchased, "field 'tvFiltratePurchased'", TextView.class);
    filtratePurchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCourseQueryCondition = Utils.findRequiredViewAsType(source, R.id.ll_course_query_condition, "field 'llCourseQueryCondition'", LinearLayout.class);
    target.rlvQueryList = Utils.findRequiredViewAsType(source, R.id.rlv_course_type_query_list, "field 'rlvQueryList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course_type_query_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
    target.tvGetListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    listInfoHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseQueryListActivity target = this.target;
    // The target is cleared first, so a second unbind throws this exception instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
    target.tvQueryName = null;
    target.tvFiltratePurchased = null;
    target.llCourseQueryCondition = null;
    target.rlvQueryList = null;
    target.refreshLayout = null;
    target.tvGetListInfoHint = null;
    target.llListLoading = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    typeNameView.setOnClickListener(null);
    typeNameView = null;
    filtratePurchasedView.setOnClickListener(null);
    filtratePurchasedView = null;
    listInfoHintView.setOnClickListener(null);
    listInfoHintView = null;
  }
}
