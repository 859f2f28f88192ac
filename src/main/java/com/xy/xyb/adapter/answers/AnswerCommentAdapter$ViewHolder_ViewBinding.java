/*
 * Binds the six views of one comment row to AnswerCommentAdapter.ViewHolder fields by resource id:
 * the name, text, image, voice container, voice icon and voice duration. Each lookup fails with an
 * exception if its view is absent or not of the expected type. unbind sets all six fields and its
 * own target reference to null.
 */
package com.xy.xyb.adapter.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AnswerCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerCommentAdapter.ViewHolder target;

  @UiThread
  public AnswerCommentAdapter$ViewHolder_ViewBinding(AnswerCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error message raised when the lookup fails.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_comment_text_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_text_content, "field 'tv_comment_text_content'", TextView.class);
    target.ivCommentImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_img, "field 'ivCommentImg'", ImageView.class);
    target.rl_comment_voice = Utils.findRequiredViewAsType(source, R.id.rl_comment_voice, "field 'rl_comment_voice'", RelativeLayout.class);
    target.iv_comment_voice_ainm = Utils.findRequiredViewAsType(source, R.id.iv_comment_voice_ainm, "field 'iv_comment_voice_ainm'", ImageView.class);
    target.tv_comment_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_voice_time, "field 'tv_comment_voice_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes unbinding one-shot; a later call fails the null
    // check above.
    this.target = null;

    target.tv_name = null;
    target.tv_comment_text_content = null;
    target.ivCommentImg = null;
    target.rl_comment_voice = null;
    target.iv_comment_voice_ainm = null;
    target.tv_comment_voice_time = null;
  }
}
