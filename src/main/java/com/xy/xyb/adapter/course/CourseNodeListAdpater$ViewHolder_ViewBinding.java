/*
 * Wires the two text views of a node list row holder to their views in an inflated row and
 * releases them again. The constructor looks each view up by id and stores it on the holder.
 * unbind clears its own holder reference before the fields, so it can run only once per binding.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class CourseNodeListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private CourseNodeListAdpater.ViewHolder target;

  @UiThread
  public CourseNodeListAdpater$ViewHolder_ViewBinding(CourseNodeListAdpater.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNodeListItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_node_list_item_title, "field 'tvNodeListItemTitle'", TextView.class);
    target.tvNodeListItemContent = Utils.findRequiredViewAsType(source, R.id.tv_node_list_item_content, "field 'tvNodeListItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseNodeListAdpater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodeListItemTitle = null;
    target.tvNodeListItemContent = null;
  }
}
