/*
 * Binds the three views of a recharge-amount row into MyAccountAdapter.ViewHolder and releases
 * them again. ButterKnife.bind in the holder's constructor creates this binder, whose constructor
 * fills the fields by layout id, and unbind sets them back to null.
 */
package com.xy.xyb.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class MyAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAccountAdapter.ViewHolder target;

  @UiThread
  public MyAccountAdapter$ViewHolder_ViewBinding(MyAccountAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row layout, or the view is of another
    // class, binding stops with an error that quotes the field name given here.
    target.tvAccountMoneyItemXyPrice = Utils.findRequiredViewAsType(source, R.id.tv_account_money_item_xy_price, "field 'tvAccountMoneyItemXyPrice'", TextView.class);
    target.tvAccountMoneyItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_account_money_item_price, "field 'tvAccountMoneyItemPrice'", TextView.class);
    target.ivAccountMoneyItemBg = Utils.findRequiredViewAsType(source, R.id.iv_account_money_item_bg, "field 'ivAccountMoneyItemBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountAdapter.ViewHolder target = this.target;
    // unbind may run once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountMoneyItemXyPrice = null;
    target.tvAccountMoneyItemPrice = null;
    target.ivAccountMoneyItemBg = null;
  }
}
