/*
 * Connects each view field of an answer-list row holder to the view with the matching id inside
 * the inflated row, and later disconnects them. The constructor fills every field from the source
 * view in one pass. unbind nulls the same fields and can succeed only once per binding, after
 * which the holder no longer references the row's views.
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

import com.xy.ui.MyGridView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

/**
 * Keeps the holder it filled so that unbind can later clear that same object; each instance
 * supports a single bind and unbind.
 */
public class AnswerItemRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what makes a second unbind fail.
   */
  private AnswerItemRecyclerAdapter.ViewHolder target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Every field is required: a
   * missing id or a view of another class fails the lookup at once with an exception, rather than
   * leaving a null field that breaks later during binding.
   */
  @UiThread
  public AnswerItemRecyclerAdapter$ViewHolder_ViewBinding(
      AnswerItemRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the lookup's error message, so a broken layout reports
    // which field could not be bound.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_user_img, "field 'ivUserImg'", RoundImageView.class);
    target.tvThemeUserName = Utils.findRequiredViewAsType(source, R.id.tv_answer_user_name, "field 'tvThemeUserName'", TextView.class);
    target.tvAnswerFrom = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tvAnswerFrom'", TextView.class);
    target.tvMyThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvMyThemeContent'", TextView.class);
    target.rl_answer_voice = Utils.findRequiredViewAsType(source, R.id.rl_answer_voice, "field 'rl_answer_voice'", RelativeLayout.class);
    target.iv_answer_voice_ainm = Utils.findRequiredViewAsType(source, R.id.iv_answer_voice_ainm, "field 'iv_answer_voice_ainm'", ImageView.class);
    target.tv_answer_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_voice_time, "field 'tv_answer_voice_time'", TextView.class);
    target.ivMyThemeImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_img, "field 'ivMyThemeImg'", ImageView.class);
    target.ivMyThemeVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_answer_video_play, "field 'ivMyThemeVideoPlay'", ImageView.class);
    target.rlMyThemeMedia = Utils.findRequiredViewAsType(source, R.id.rl_answer_media, "field 'rlMyThemeMedia'", RelativeLayout.class);
    target.gvMyThemeImageList = Utils.findRequiredViewAsType(source, R.id.gv_answer_image_list, "field 'gvMyThemeImageList'", MyGridView.class);
    target.llMyThemeImgAndContent = Utils.findRequiredViewAsType(source, R.id.ll_answer_content, "field 'llMyThemeImgAndContent'", LinearLayout.class);
    target.llHomeItem = Utils.findRequiredViewAsType(source, R.id.ll_answer_item, "field 'llHomeItem'", LinearLayout.class);
    target.ll_Qa_comment = Utils.findRequiredViewAsType(source, R.id.ll_answer_comment, "field 'll_Qa_comment'", LinearLayout.class);
    target.rl_Qa_comment_list = Utils.findRequiredViewAsType(source, R.id.rl_answer_comment_list, "field 'rl_Qa_comment_list'", RecyclerView.class);
    target.ll_Qa_show_commentList = Utils.findRequiredViewAsType(source, R.id.ll_answer_show_commentList, "field 'll_Qa_show_commentList'", LinearLayout.class);
    target.tv_showCommentList = Utils.findRequiredViewAsType(source, R.id.tv_answer_showCommentList, "field 'tv_showCommentList'", TextView.class);
    target.iv_showCommentList = Utils.findRequiredViewAsType(source, R.id.iv_answer_showCommentList, "field 'iv_showCommentList'", ImageView.class);
    target.tv_QA_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_publish_time, "field 'tv_QA_publish_time'", TextView.class);
    target.tv_Qa_look_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_look_num, "field 'tv_Qa_look_num'", TextView.class);
    target.tv_Qa_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment_num, "field 'tv_Qa_comment_num'", TextView.class);
    target.tv_Qa_comment_show_more = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment_show_more, "field 'tv_Qa_comment_show_more'", TextView.class);
    target.ll_Qa_list_top = Utils.findRequiredViewAsType(source, R.id.ll_answer_list_top, "field 'll_Qa_list_top'", LinearLayout.class);
  }

  /**
   * An override of this method must call this version, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerItemRecyclerAdapter.ViewHolder target = this.target;
    // A repeated unbind is reported as an error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here. A field added there must also be added
    // here, or the holder keeps a reference to the old view.
    target.ivUserImg = null;
    target.tvThemeUserName = null;
    target.tvAnswerFrom = null;
    target.tvMyThemeContent = null;
    target.rl_answer_voice = null;
    target.iv_answer_voice_ainm = null;
    target.tv_answer_voice_time = null;
    target.ivMyThemeImg = null;
    target.ivMyThemeVideoPlay = null;
    target.rlMyThemeMedia = null;
    target.gvMyThemeImageList = null;
    target.llMyThemeImgAndContent = null;
    target.llHomeItem = null;
    target.ll_Qa_comment = null;
    target.rl_Qa_comment_list = null;
    target.ll_Qa_show_commentList = null;
    target.tv_showCommentList = null;
    target.iv_showCommentList = null;
    target.tv_QA_publish_time = null;
    target.tv_Qa_look_num = null;
    target.tv_Qa_comment_num = null;
    target.tv_Qa_comment_show_more = null;
    target.ll_Qa_list_top = null;
  }
}
