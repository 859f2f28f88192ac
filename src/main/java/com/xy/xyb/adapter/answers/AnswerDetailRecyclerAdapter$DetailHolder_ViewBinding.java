/*
 * Connects the views of the question header layout to the sixteen fields of
 * AnswerDetailRecyclerAdapter.DetailHolder through ButterKnife. The constructor finds each view by
 * id in the header and assigns it. unbind sets the same fields back to null and can run only once.
 * DetailHolder's constructor uses several of these fields right after binding, so every lookup
 * here must succeed first.
 */
package com.xy.xyb.adapter.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.MyGridView;
import com.xy.ui.RotateImageView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class AnswerDetailRecyclerAdapter$DetailHolder_ViewBinding implements Unbinder {
  /**
   * The header holder being filled. It becomes null after unbind, and a repeated unbind is
   * rejected on that basis.
   */
  private AnswerDetailRecyclerAdapter.DetailHolder target;

  /**
   * Runs on the UI thread, with source being the inflated header. Each lookup throws if the id is
   * absent or the view has another class, and it names the quoted field in the message.
   */
  @UiThread
  public AnswerDetailRecyclerAdapter$DetailHolder_ViewBinding(AnswerDetailRecyclerAdapter.DetailHolder target,
      View source) {
    this.target = target;

    target.ivAnswerUserImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_user_img, "field 'ivAnswerUserImg'", RoundImageView.class);
    target.tvAnswerUserName = Utils.findRequiredViewAsType(source, R.id.tv_answer_user_name, "field 'tvAnswerUserName'", TextView.class);
    target.tvAnswerFrom = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tvAnswerFrom'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.rl_answer_voice = Utils.findRequiredViewAsType(source, R.id.rl_answer_voice, "field 'rl_answer_voice'", RelativeLayout.class);
    target.ivAnswerVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_answer_voice_ainm, "field 'ivAnswerVoiceAinm'", ImageView.class);
    target.tvAnswerVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_voice_time, "field 'tvAnswerVoiceTime'", TextView.class);
    // The voice clear button is bound here even though the holder hides it straight after binding.
    target.ibtnClearUpVoice = Utils.findRequiredViewAsType(source, R.id.ibtn_clear_up_voice, "field 'ibtnClearUpVoice'", ImageButton.class);
    target.ivAnswerImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_img, "field 'ivAnswerImg'", RotateImageView.class);
    target.ivAnswerVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_answer_video_play, "field 'ivAnswerVideoPlay'", ImageView.class);
    target.rlAnswerMedia = Utils.findRequiredViewAsType(source, R.id.rl_answer_media, "field 'rlAnswerMedia'", RelativeLayout.class);
    // The grid is bound as MyGridView, so the layout must use that class for this id or the cast
    // check fails.
    target.gvAnswerImageList = Utils.findRequiredViewAsType(source, R.id.gv_answer_image_list, "field 'gvAnswerImageList'", MyGridView.class);
    target.llAnswerContent = Utils.findRequiredViewAsType(source, R.id.ll_answer_content, "field 'llAnswerContent'", LinearLayout.class);
    target.tvAnswerPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_publish_time, "field 'tvAnswerPublishTime'", TextView.class);
    target.tvCommNum = Utils.findRequiredViewAsType(source, R.id.tv_comm_num, "field 'tvCommNum'", TextView.class);
    target.tvCommClassify = Utils.findRequiredViewAsType(source, R.id.tv_comm_classify, "field 'tvCommClassify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailRecyclerAdapter.DetailHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it clears the holder's fields.
    this.target = null;

    target.ivAnswerUserImg = null;
    target.tvAnswerUserName = null;
    target.tvAnswerFrom = null;
    target.tvAnswerContent = null;
    target.rl_answer_voice = null;
    target.ivAnswerVoiceAinm = null;
    target.tvAnswerVoiceTime = null;
    target.ibtnClearUpVoice = null;
    target.ivAnswerImg = null;
    target.ivAnswerVideoPlay = null;
    target.rlAnswerMedia = null;
    target.gvAnswerImageList = null;
    target.llAnswerContent = null;
    target.tvAnswerPublishTime = null;
    target.tvCommNum = null;
    target.tvCommClassify = null;
  }
}
