/*
 * Binds the comment row holder's four view fields to views found by id in a row layout and nulls
 * them on unbind. The avatar is looked up as RoundImageView and the rest as TextView; a missing id
 * or different view type makes the lookup throw, naming the field in quotes. CommentListAdpater's
 * ViewHolder reaches this class through ButterKnife.bind.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class CommentListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private CommentListAdpater.ViewHolder target;

  @UiThread
  public CommentListAdpater$ViewHolder_ViewBinding(CommentListAdpater.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCommentUserImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_img, "field 'ivCommentUserImg'", RoundImageView.class);
    target.tvCommentUserName = Utils.findRequiredViewAsType(source, R.id.tv_comment_user_name, "field 'tvCommentUserName'", TextView.class);
    target.tvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentDate'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdpater.ViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentUserImg = null;
    target.tvCommentUserName = null;
    target.tvCommentDate = null;
    target.tvCommentContent = null;
  }
}
