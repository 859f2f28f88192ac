/*
 * Connects SelectPayTypeDialog to its inflated layout. The constructor looks up three required
 * views, stores them in the dialog's fields and gives each one a click handler that calls the
 * dialog's onViewClicked. The views are also kept here so unbind can remove those handlers and
 * release every reference. unbind may be called only once.
 */
package com.xy.xyb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.xyb.R;

public class SelectPayTypeDialog_ViewBinding implements Unbinder {
  private SelectPayTypeDialog target;

  private View zhifubaiView;

  private View weixinView;

  private View cancelView;

  @UiThread
  public SelectPayTypeDialog_ViewBinding(SelectPayTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error. castView checks the view's type against the given class
    // in the same way.
    view = Utils.findRequiredView(source, R.id.tv_select_pay_list_weixin, "field 'tvSelectPayListWeixin' and method 'onViewClicked'");
    target.tvSelectPayListWeixin = Utils.castView(view, R.id.tv_select_pay_list_weixin, "field 'tvSelectPayListWeixin'", TextView.class);
    weixinView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_pay_list_zhifubai, "field 'tvSelectPayListZhifubai' and method 'onViewClicked'");
    target.tvSelectPayListZhifubai = Utils.castView(view, R.id.tv_select_pay_list_zhifubai, "field 'tvSelectPayListZhifubai'", TextView.class);
    zhifubaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_pay_list_cance, "field 'btnSelectPayListCance' and method 'onViewClicked'");
    target.btnSelectPayListCance = Utils.castView(view, R.id.btn_select_pay_list_cance, "field 'btnSelectPayListCance'", ExtButton.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeDialog target = this.target;
    // target also serves as the bound flag: it is cleared first, so a second unbind throws instead
    // of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectPayListWeixin = null;
    target.tvSelectPayListZhifubai = null;
    target.btnSelectPayListCance = null;

    // Removing the listeners lets go of the anonymous handlers, which hold this binding and,
    // through it, the dialog.
    weixinView.setOnClickListener(null);
    weixinView = null;
    zhifubaiView.setOnClickListener(null);
    zhifubaiView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
