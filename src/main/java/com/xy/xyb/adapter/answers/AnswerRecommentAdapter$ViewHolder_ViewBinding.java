/*
 * Looks up the nine views of one reply row in the given row view and stores each in the matching
 * field of the adapter's ViewHolder. unbind clears those fields again. The ViewHolder constructor
 * reaches this class through ButterKnife.bind. The constructor keeps the holder as target, and
 * unbind nulls it. unbind can therefore run only once, and a second call throws.
 */
package com.xy.xyb.adapter.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AnswerRecommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private AnswerRecommentAdapter.ViewHolder target;

  @UiThread
  public AnswerRecommentAdapter$ViewHolder_ViewBinding(AnswerRecommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the row layout
    // or the view has a different type. A layout change therefore fails here at bind time rather
    // than as a null later.
    target.ivCommentUserImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_img, "field 'ivCommentUserImg'", RoundImageView.class);
    target.etvCommentUserName = Utils.findRequiredViewAsType(source, R.id.etv_comment_user_name, "field 'etvCommentUserName'", ExtTextView.class);
    target.tvCommentZan = Utils.findRequiredViewAsType(source, R.id.tv_comment_zan, "field 'tvCommentZan'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    // The voice container, its animation icon and its duration label are bound together. The
    // adapter shows or hides them as one block for voice replies.
    target.rl_comment_voice = Utils.findRequiredViewAsType(source, R.id.rl_comment_voice, "field 'rl_comment_voice'", RelativeLayout.class);
    target.ivAnswerVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_comment_voice_ainm, "field 'ivAnswerVoiceAinm'", ImageView.class);
    target.tvAnswerVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_voice_time, "field 'tvAnswerVoiceTime'", TextView.class);
    target.ivCommentImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_img, "field 'ivCommentImg'", RotateImageView.class);
    target.llCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'llCommentContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRecommentAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, because the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder no
    // longer keeps them alive.
    target.ivCommentUserImg = null;
    target.etvCommentUserName = null;
    target.tvCommentZan = null;
    target.tvCommentContent = null;
    target.rl_comment_voice = null;
    target.ivAnswerVoiceAinm = null;
    target.tvAnswerVoiceTime = null;
    target.ivCommentImg = null;
    target.llCommentContent = null;
  }
}
