/*
 * Fills the five text fields of a MyMessageAdapter.ViewHolder from an inflated message row and
 * nulls them again on unbind. Each view is looked up by id and checked against its type. A second
 * unbind throws because the target has already been cleared.
 */
package com.xy.xyb.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class MyMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMessageAdapter.ViewHolder target;

  @UiThread
  public MyMessageAdapter$ViewHolder_ViewBinding(MyMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout, so all five views must stay in
    // that layout.
    target.tvMyMessageType = Utils.findRequiredViewAsType(source, R.id.tv_my_message_type, "field 'tvMyMessageType'", TextView.class);
    target.tvMyMessageDate = Utils.findRequiredViewAsType(source, R.id.tv_my_message_date, "field 'tvMyMessageDate'", TextView.class);
    target.tvMyMessageMore = Utils.findRequiredViewAsType(source, R.id.tv_my_message_more, "field 'tvMyMessageMore'", TextView.class);
    target.tvMyMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_message_title, "field 'tvMyMessageTitle'", TextView.class);
    target.tvMyMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_my_message_content, "field 'tvMyMessageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyMessageType = null;
    target.tvMyMessageDate = null;
    target.tvMyMessageMore = null;
    target.tvMyMessageTitle = null;
    target.tvMyMessageContent = null;
  }
}
