/*
 * Butter Knife view binding for RechargeRecordListActivity: it fills the list, refresh layout,
 * hint and loading fields from the layout and makes a click on the hint text call onViewClicked.
 * unbind clears those fields and the listener.
 */
package com.xy.xyb.activity.my;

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

public class RechargeRecordListActivity_ViewBinding implements Unbinder {
  private RechargeRecordListActivity target;

  private View hintView;

  @UiThread
  public RechargeRecordListActivity_ViewBinding(final RechargeRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvRecordList = Utils.findRequiredViewAsType(source, R.id.lv_recharge_record_list, "field 'lvRecordList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_recharge_record_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The hint is both a field and a click target, so it is found once, cast for the field and
    // kept in hintView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
    target.tvGetListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    hintView = view;
    // Debounced, so a quick second tap on the hint is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordListActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRecordList = null;
    target.refreshLayout = null;
    target.tvGetListInfoHint = null;
    target.llListLoading = null;

    hintView.setOnClickListener(null);
    hintView = null;
  }
}
