/*
 * Binds the three views of one node-list row (icon, title, time) to the matching ViewHolder
 * fields, looked up by id from the row's root view, and clears them again on unbind. Each lookup
 * throws if the id is missing or the view has another type, and the message names the field.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class SystemNodeListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private SystemNodeListAdpater.ViewHolder target;

  @UiThread
  public SystemNodeListAdpater$ViewHolder_ViewBinding(SystemNodeListAdpater.ViewHolder target, View source) {
    this.target = target;

    target.ivNodeListItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_node_list_item_icon, "field 'ivNodeListItemIcon'", ImageView.class);
    target.tvNodeListItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_node_list_item_title, "field 'tvNodeListItemTitle'", TextView.class);
    target.tvNodeListItemTime = Utils.findRequiredViewAsType(source, R.id.tv_node_list_item_time, "field 'tvNodeListItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNodeListAdpater.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNodeListItemIcon = null;
    target.tvNodeListItemTitle = null;
    target.tvNodeListItemTime = null;
  }
}
