/*
 * Ties the fragment's list, grid and refresh layout fields to views in the given root by resource
 * ID when it is constructed, and sets them back to null in unbind.
 */
package com.xy.xyb.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  @UiThread
  public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of the wrong class, and its message
    // names the field.
    target.lvCollectList = Utils.findRequiredViewAsType(source, R.id.lv_collect_list, "field 'lvCollectList'", ListView.class);
    target.gvCollectList = Utils.findRequiredViewAsType(source, R.id.txl_my_collect_gv, "field 'gvCollectList'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_my_collect, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectFragment target = this.target;
    // A second unbind throws. The target reference is cleared first, so this binding no longer
    // holds on to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCollectList = null;
    target.gvCollectList = null;
    target.refreshLayout = null;
  }
}
