/*
 * Binds the answer publishing screen's views from a source view tree to AnswerPublishActivity.
 * These include title bar buttons, a specialty chooser, the text editor, an image grid, voice clip
 * and video previews, and the editing toolbar. All eleven listeners installed here forward to the
 * same onViewClicked(View), so the activity can tell the sources apart only by the view it
 * receives. Each clickable view is also stored in a field of this object; unbind uses those fields
 * to detach the listeners after it has nulled the activity's eighteen view fields. Two clickable
 * views, the voice background and the video clear button, have no activity field at all.
 */
package com.xy.xyb.activity.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.xyb.R;

public class AnswerPublishActivity_ViewBinding implements Unbinder
{
  /**
   * Null once unbound; unbind uses this to reject a second call.
   */
  private AnswerPublishActivity target;
  /**
   * There are eleven references here, one for each listener set in the constructor, and each one
   * is released in unbind.
   */
  private View btnTitleBarRightView;
  private View tvSelectSpecialtyView;
  private View ibtnVoiceClearUpView;
  private View llThemeVideoView;
  private View ibtnHideKeyboardView;
  private View ibtnEditVoiceView;
  private View ibtnEditImageView;
  private View ibtnEditVideoView;
  private View llSpecialtySelectListView;
  /**
   * These last two views have no matching activity field, so these references are the only handle
   * unbind has to detach their listeners.
   */
  private View llAnswerVoiceBgView;
  private View ivClearUpVideoView;

  @UiThread
  public AnswerPublishActivity_ViewBinding(final AnswerPublishActivity target, View source)
  {
    this.target = target;

    View view;
    // The left title bar button is bound as a field, and no listener is installed on it here.
    target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_title_bar_right, "field 'btnTitleBarRight' and method 'onViewClicked'");
    // castView throws at bind time if the view with this id is not an ExtButton.
    target.btnTitleBarRight = Utils.castView(view, R.id.btn_title_bar_right, "field 'btnTitleBarRight'", ExtButton.class);
    btnTitleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    // The id and field names differ here; the description string names the field so the error
    // identifies it if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_answer_publish_select_specialty, "field 'tvSelectSpecialty' and method 'onViewClicked'");
    target.tvSelectSpecialty = Utils.castView(view, R.id.tv_answer_publish_select_specialty, "field 'tvSelectSpecialty'", TextView.class);
    tvSelectSpecialtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    // Several fields keep a Theme name while their ids say answer; for example, etEditThemeContent
    // is bound to et_answer_content_edit.
    target.etEditThemeContent = Utils.findRequiredViewAsType(source, R.id.et_answer_content_edit, "field 'etEditThemeContent'", EditText.class);
    target.rlThemeMediaContent = Utils.findRequiredViewAsType(source, R.id.rl_answer_media_content, "field 'rlThemeMediaContent'", RelativeLayout.class);
    target.gvImagesThemeList = Utils.findRequiredViewAsType(source, R.id.gv_images_answer, "field 'gvImagesThemeList'", GridView.class);
    target.voiceDisplayVoiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_display_voice_layout, "field 'voiceDisplayVoiceLayout'", RelativeLayout.class);
    target.ivAnswerVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_answer_voice_ainm, "field 'ivAnswerVoiceAinm'", ImageView.class);
    target.tvAnswerVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_voice_time, "field 'tvAnswerVoiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_clear_up_voice, "field 'ibtnVoiceClearUp' and method 'onViewClicked'");
    target.ibtnVoiceClearUp = Utils.castView(view, R.id.ibtn_clear_up_voice, "field 'ibtnVoiceClearUp'", ImageButton.class);
    ibtnVoiceClearUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    // Despite its ll prefix, llThemeVideo is cast to RelativeLayout, so the activity's field type
    // has to accept a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_answer_video, "field 'llThemeVideo' and method 'onViewClicked'");
    target.llThemeVideo = Utils.castView(view, R.id.ll_answer_video, "field 'llThemeVideo'", RelativeLayout.class);
    llThemeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    target.ivEditThemeVideo = Utils.findRequiredViewAsType(source, R.id.iv_edit_answer_video, "field 'ivEditThemeVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_hide_keyboard, "field 'ibtnHideKeyboard' and method 'onViewClicked'");
    target.ibtnHideKeyboard = Utils.castView(view, R.id.ibtn_hide_keyboard, "field 'ibtnHideKeyboard'", ImageButton.class);
    ibtnHideKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.ibtn_edit_voice, "field 'ibtnEditVoice' and method 'onViewClicked'");
    target.ibtnEditVoice = Utils.castView(view, R.id.ibtn_edit_voice, "field 'ibtnEditVoice'", ImageButton.class);
    ibtnEditVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.ibtn_edit_image, "field 'ibtnEditImage' and method 'onViewClicked'");
    target.ibtnEditImage = Utils.castView(view, R.id.ibtn_edit_image, "field 'ibtnEditImage'", ImageButton.class);
    ibtnEditImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.ibtn_edit_video, "field 'ibtnEditVideo' and method 'onViewClicked'");
    target.ibtnEditVideo = Utils.castView(view, R.id.ibtn_edit_video, "field 'ibtnEditVideo'", ImageButton.class);
    ibtnEditVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    // The whole specialty selection container is clickable. The gvSpecialtySelectList grid bound
    // next is separate and gets no listener here.
    view = Utils.findRequiredView(source, R.id.ll_specialty_select_list, "field 'llSpecialtySelectList' and method 'onViewClicked'");
    target.llSpecialtySelectList = Utils.castView(view, R.id.ll_specialty_select_list, "field 'llSpecialtySelectList'", LinearLayout.class);
    llSpecialtySelectListView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    target.gvSpecialtySelectList = Utils.findRequiredViewAsType(source, R.id.gv_specialty_select_list, "field 'gvSpecialtySelectList'", GridView.class);
    // This view is bound only for its click: the description names just the method, and the view
    // is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_answer_voice_bg, "method 'onViewClicked'");
    llAnswerVoiceBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.iv_clear_up_video, "method 'onViewClicked'");
    // This view is kept only here; without this reference unbind could not clear its listener.
    ivClearUpVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }

    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AnswerPublishActivity target = this.target;
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulled before the fields are cleared, so the check above stops a repeated unbind.
    this.target = null;

    target.ibtnTitleBarLeft = null;
    target.btnTitleBarRight = null;
    target.tvSelectSpecialty = null;
    target.etEditThemeContent = null;
    target.rlThemeMediaContent = null;
    target.gvImagesThemeList = null;
    target.voiceDisplayVoiceLayout = null;
    target.ivAnswerVoiceAinm = null;
    target.tvAnswerVoiceTime = null;
    target.ibtnVoiceClearUp = null;
    target.llThemeVideo = null;
    target.ivEditThemeVideo = null;
    target.ibtnHideKeyboard = null;
    target.ibtnEditVoice = null;
    target.ibtnEditImage = null;
    target.ibtnEditVideo = null;
    target.llSpecialtySelectList = null;
    target.gvSpecialtySelectList = null;

    // Every listener is removed through this object's references, because the matching activity
    // fields are already null and two of the views never had one.
    btnTitleBarRightView.setOnClickListener(null);
    btnTitleBarRightView = null;
    tvSelectSpecialtyView.setOnClickListener(null);
    tvSelectSpecialtyView = null;
    ibtnVoiceClearUpView.setOnClickListener(null);
    ibtnVoiceClearUpView = null;
    llThemeVideoView.setOnClickListener(null);
    llThemeVideoView = null;
    ibtnHideKeyboardView.setOnClickListener(null);
    ibtnHideKeyboardView = null;
    ibtnEditVoiceView.setOnClickListener(null);
    ibtnEditVoiceView = null;
    ibtnEditImageView.setOnClickListener(null);
    ibtnEditImageView = null;
    ibtnEditVideoView.setOnClickListener(null);
    ibtnEditVideoView = null;
    llSpecialtySelectListView.setOnClickListener(null);
    llSpecialtySelectListView = null;
    llAnswerVoiceBgView.setOnClickListener(null);
    llAnswerVoiceBgView = null;
    ivClearUpVideoView.setOnClickListener(null);
    ivClearUpVideoView = null;

  }
}
