/*
 * Connects the views of one comment row to the fields of AnswerDetailRecyclerAdapter.CommentHolder
 * through ButterKnife. The constructor finds each view by id in the row and assigns it. unbind
 * later sets the same twelve fields back to null. The binding holds its target between these two
 * calls, and it can be unbound once.
 */
package com.xy.xyb.adapter.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.ExtTextView;
import com.xy.ui.RotateImageView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class AnswerDetailRecyclerAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private AnswerDetailRecyclerAdapter.CommentHolder target;

  /**
   * Runs on the UI thread, with source being the inflated row. Each lookup throws if the id is
   * missing from the layout or the view is not of the named class, and the quoted field name goes
   * into that error message.
   */
  @UiThread
  public AnswerDetailRecyclerAdapter$CommentHolder_ViewBinding(AnswerDetailRecyclerAdapter.CommentHolder target,
      View source) {
    this.target = target;

    target.ivCommentUserImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_img, "field 'ivCommentUserImg'", RoundImageView.class);
    target.etvCommentUserName = Utils.findRequiredViewAsType(source, R.id.etv_comment_user_name, "field 'etvCommentUserName'", ExtTextView.class);
    target.tvCommentZan = Utils.findRequiredViewAsType(source, R.id.tv_comment_zan, "field 'tvCommentZan'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.ivCommentVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_comment_voice_ainm, "field 'ivCommentVoiceAinm'", ImageView.class);
    target.tvCommentVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_voice_time, "field 'tvCommentVoiceTime'", TextView.class);
    target.rl_comment_voice = Utils.findRequiredViewAsType(source, R.id.rl_comment_voice, "field 'rl_comment_voice'", RelativeLayout.class);
    target.ivCommentImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_img, "field 'ivCommentImg'", RotateImageView.class);
    target.llCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'llCommentContent'", LinearLayout.class);
    target.rlReCommentList = Utils.findRequiredViewAsType(source, R.id.rl_reComment_list, "field 'rlReCommentList'", RecyclerView.class);
    target.tvReCommentShowMore = Utils.findRequiredViewAsType(source, R.id.tv_reComment_show_more, "field 'tvReCommentShowMore'", TextView.class);
    target.llReComment = Utils.findRequiredViewAsType(source, R.id.ll_reComment, "field 'llReComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailRecyclerAdapter.CommentHolder target = this.target;
    // A second call fails here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing the fields, so any later unbind takes the
    // branch above.
    this.target = null;

    target.ivCommentUserImg = null;
    target.etvCommentUserName = null;
    target.tvCommentZan = null;
    target.tvCommentContent = null;
    target.ivCommentVoiceAinm = null;
    target.tvCommentVoiceTime = null;
    target.rl_comment_voice = null;
    target.ivCommentImg = null;
    target.llCommentContent = null;
    target.rlReCommentList = null;
    target.tvReCommentShowMore = null;
    target.llReComment = null;
  }
}
