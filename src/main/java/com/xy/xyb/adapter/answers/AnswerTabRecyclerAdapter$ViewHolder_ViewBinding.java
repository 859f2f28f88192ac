/*
 * Looks up the icon, name and count views of one category row and stores them in the adapter's
 * ViewHolder. unbind clears those fields and the target. Because unbind nulls the target, a second
 * call throws.
 */
package com.xy.xyb.adapter.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AnswerTabRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerTabRecyclerAdapter.ViewHolder target;

  @UiThread
  public AnswerTabRecyclerAdapter$ViewHolder_ViewBinding(AnswerTabRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks the id or holds a view of another type.
    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTabRecyclerAdapter.ViewHolder target = this.target;
    // Detects a repeated unbind through the already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_icon = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
