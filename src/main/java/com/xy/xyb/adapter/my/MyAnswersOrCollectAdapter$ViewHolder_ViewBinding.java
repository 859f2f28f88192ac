/*
 * Fills the seventeen view fields of MyAnswersOrCollectAdapter.ViewHolder from an answer_list_item
 * row and clears them again. ButterKnife.bind in the holder's constructor creates this binder, so
 * every field is non-null by the time that constructor's next lines hide the video icon, the grid
 * and the comment block. unbind drops the target first and then nulls each field, so the holder
 * stops referencing the row's views.
 */
package com.xy.xyb.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MyAnswersOrCollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as already cleared.
   */
  private MyAnswersOrCollectAdapter.ViewHolder target;

  @UiThread
  public MyAnswersOrCollectAdapter$ViewHolder_ViewBinding(MyAnswersOrCollectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding with an
    // error quoting the field name given here, so the row layout must contain all seventeen ids.
    // Field names and layout ids are matched only in these lines, so renaming either side means
    // editing the matching line here.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_user_img, "field 'ivUserImg'", RoundImageView.class);
    target.tvThemeUserName = Utils.findRequiredViewAsType(source, R.id.tv_answer_user_name, "field 'tvThemeUserName'", TextView.class);
    target.tvThemeFrom = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tvThemeFrom'", TextView.class);
    target.tvMyThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvMyThemeContent'", TextView.class);
    target.rl_answer_voice = Utils.findRequiredViewAsType(source, R.id.rl_answer_voice, "field 'rl_answer_voice'", RelativeLayout.class);
    target.iv_answer_voice_ainm = Utils.findRequiredViewAsType(source, R.id.iv_answer_voice_ainm, "field 'iv_answer_voice_ainm'", ImageView.class);
    target.tv_answer_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_voice_time, "field 'tv_answer_voice_time'", TextView.class);
    target.ivMyThemeImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_img, "field 'ivMyThemeImg'", ImageView.class);
    target.ivMyThemeVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_answer_video_play, "field 'ivMyThemeVideoPlay'", ImageView.class);
    // rl_answer_media is one of the two ids that the adapter's ClickListener switches on, so this
    // field must stay bound to it.
    target.rlMyThemeMedia = Utils.findRequiredViewAsType(source, R.id.rl_answer_media, "field 'rlMyThemeMedia'", RelativeLayout.class);
    target.gvMyThemeImageList = Utils.findRequiredViewAsType(source, R.id.gv_answer_image_list, "field 'gvMyThemeImageList'", MyGridView.class);
    // llHomeItem is bound to ll_answer_item, the other id the adapter's ClickListener switches on;
    // it also carries the long-press delete menu.
    target.llHomeItem = Utils.findRequiredViewAsType(source, R.id.ll_answer_item, "field 'llHomeItem'", LinearLayout.class);
    target.tv_QA_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_publish_time, "field 'tv_QA_publish_time'", TextView.class);
    target.tv_Qa_look_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_look_num, "field 'tv_Qa_look_num'", TextView.class);
    target.tv_Qa_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment_num, "field 'tv_Qa_comment_num'", TextView.class);
    target.ll_Qa_list_top = Utils.findRequiredViewAsType(source, R.id.ll_answer_list_top, "field 'll_Qa_list_top'", LinearLayout.class);
    target.ll_Qa_comment = Utils.findRequiredViewAsType(source, R.id.ll_answer_comment, "field 'll_Qa_comment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnswersOrCollectAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields after clearing target releases the row's views even if the
    // holder object itself stays alive.
    target.ivUserImg = null;
    target.tvThemeUserName = null;
    target.tvThemeFrom = null;
    target.tvMyThemeContent = null;
    target.rl_answer_voice = null;
    target.iv_answer_voice_ainm = null;
    target.tv_answer_voice_time = null;
    target.ivMyThemeImg = null;
    target.ivMyThemeVideoPlay = null;
    target.rlMyThemeMedia = null;
    target.gvMyThemeImageList = null;
    target.llHomeItem = null;
    target.tv_QA_publish_time = null;
    target.tv_Qa_look_num = null;
    target.tv_Qa_comment_num = null;
    target.ll_Qa_list_top = null;
    target.ll_Qa_comment = null;
  }
}
