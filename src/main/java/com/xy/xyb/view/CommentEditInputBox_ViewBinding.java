/*
 * Connects a CommentEditInputBox to the views of its layout. The constructor looks up each id
 * under source, casts the view to the field's type and stores it in the target's field. It also
 * gives five clickable views a debounced listener that calls target.onViewClicked with the clicked
 * view. The binding keeps its own references to those five views so unbind can remove their
 * listeners later. unbind nulls every view field of the target and these references, and it may be
 * called only once. The constructor is marked to run on the UI thread and must run after the views
 * exist under source.
 */
package com.xy.xyb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.ui.ExtEditText;
import com.xy.xyb.R;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class CommentEditInputBox_ViewBinding implements Unbinder {
  private CommentEditInputBox target;
  /**
   * These five fields keep the clickable views so unbind can detach their listeners. They include
   * the cancel button, which has no field on the target.
   */
  private View viewIvCommentImage;
  private View viewIbtnCommentEditImage;
  private View viewIbtnCommentVoiceOrKeyboard;
  private View viewIbtnCommentSend;
  private View viewIbtnCommentCance;

  @UiThread
  public CommentEditInputBox_ViewBinding(final CommentEditInputBox target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs a lookup and a separate cast. Plain fields use
    // findRequiredViewAsType in one step.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing under source or the view has another type. A layout change that breaks a binding
    // therefore fails here, at bind time.
    target.llCommentContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_content_layout, "field 'llCommentContentLayout'", LinearLayout.class);
    target.etCommentContentEdit = Utils.findRequiredViewAsType(source, R.id.et_comment_content_edit, "field 'etCommentContentEdit'", ExtEditText.class);
    target.llDeleteRcd = Utils.findRequiredViewAsType(source, R.id.ll_delete_rcd, "field 'llDeleteRcd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_comment_edit_image, "field 'ibtnCommentEditImage' and method 'onViewClicked'");
    target.ibtnCommentEditImage = Utils.castView(view, R.id.ibtn_comment_edit_image, "field 'ibtnCommentEditImage'", ImageButton.class);
    viewIbtnCommentEditImage = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click is still
    // being handled, so clicks arriving together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which must tell the buttons apart from the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_comment_voice_or_keyboard, "field 'ibtnCommentVoiceOrKeyboard' and method 'onViewClicked'");
    target.ibtnCommentVoiceOrKeyboard = Utils.castView(view, R.id.ibtn_comment_voice_or_keyboard, "field 'ibtnCommentVoiceOrKeyboard'", ImageButton.class);
    viewIbtnCommentVoiceOrKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_image, "field 'ivCommentImage' and method 'onViewClicked'");
    target.ivCommentImage = Utils.castView(view, R.id.iv_comment_image, "field 'ivCommentImage'", ImageView.class);
    viewIvCommentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_comment_send, "field 'ibtnCommentSend' and method 'onViewClicked'");
    target.ibtnCommentSend = Utils.castView(view, R.id.ibtn_comment_send, "field 'ibtnCommentSend'", ExtButton.class);
    viewIbtnCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCommentReply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'llCommentReply'", LinearLayout.class);
    target.llVoiceRcdHintWindow = Utils.findRequiredViewAsType(source, R.id.llVoiceRcdHintWindow, "field 'llVoiceRcdHintWindow'", RelativeLayout.class);
    target.ivMeasureVolume = Utils.findRequiredViewAsType(source, R.id.iv_measure_volume, "field 'ivMeasureVolume'", ImageView.class);
    target.llRcdHint = Utils.findRequiredViewAsType(source, R.id.ll_rcd_hint, "field 'llRcdHint'", LinearLayout.class);
    target.llRcdHintTooshort = Utils.findRequiredViewAsType(source, R.id.ll_rcd_hint_tooshort, "field 'llRcdHintTooshort'", LinearLayout.class);
    target.llRcdHintLoading = Utils.findRequiredViewAsType(source, R.id.ll_rcd_hint_loading, "field 'llRcdHintLoading'", LinearLayout.class);
    target.tvCommentSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_comment_send_voice, "field 'tvCommentSendVoice'", TextView.class);
    // The cancel button is bound for its click only, so it has no field on the target and its
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.ibtn_comment_cance, "method 'onViewClicked'");
    viewIbtnCommentCance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditInputBox target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the target's view fields are null, so target code that touches them after
    // unbind gets a NullPointerException.
    target.llCommentContentLayout = null;
    target.etCommentContentEdit = null;
    target.llDeleteRcd = null;
    target.ibtnCommentEditImage = null;
    target.ibtnCommentVoiceOrKeyboard = null;
    target.ivCommentImage = null;
    target.ibtnCommentSend = null;
    target.llCommentReply = null;
    target.llVoiceRcdHintWindow = null;
    target.ivMeasureVolume = null;
    target.llRcdHint = null;
    target.llRcdHintTooshort = null;
    target.llRcdHintLoading = null;
    target.tvCommentSendVoice = null;

    // Removing the listeners stops these views, which may outlive the target, from calling
    // onViewClicked on it after unbind.
    viewIvCommentImage.setOnClickListener(null);
    viewIvCommentImage = null;
    viewIbtnCommentEditImage.setOnClickListener(null);
    viewIbtnCommentEditImage = null;
    viewIbtnCommentVoiceOrKeyboard.setOnClickListener(null);
    viewIbtnCommentVoiceOrKeyboard = null;
    viewIbtnCommentSend.setOnClickListener(null);
    viewIbtnCommentSend = null;
    viewIbtnCommentCance.setOnClickListener(null);
    viewIbtnCommentCance = null;
  }
}
