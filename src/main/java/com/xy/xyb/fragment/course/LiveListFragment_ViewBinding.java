/*
 * Looks up LiveListFragment's list, refresh layout, hint text and loading panel in the inflated
 * layout, and routes clicks on the hint text to onViewClicked. The hint view is kept in its own
 * field so unbind can remove the click listener after the fragment's fields are nulled; a second
 * unbind throws.
 */
package com.xy.xyb.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  private View hintView;

  @UiThread
  public LiveListFragment_ViewBinding(final LiveListFragment target, View source) {
    this.target = target;

    target.lvLiveCourseList = Utils.findRequiredViewAsType(source, R.id.lv_live_course_list, "field 'lvLiveCourseList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_live_player, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // Found as a plain View first so a lookup error names both the field and the onViewClicked
    // method; it is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'm_tvListInfoHint' and method 'onViewClicked'");
    target.m_tvListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'm_tvListInfoHint'", TextView.class);
    hintView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.m_llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'm_llListLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLiveCourseList = null;
    target.refreshLayout = null;
    target.m_tvListInfoHint = null;
    target.m_llListLoading = null;

    hintView.setOnClickListener(null);
    hintView = null;
  }
}
