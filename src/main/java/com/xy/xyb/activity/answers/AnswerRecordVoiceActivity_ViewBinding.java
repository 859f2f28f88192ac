/*
 * Binds the activity's view fields to views in the layout and sends clicks from four of them to
 * onViewClicked, then undoes both in unbind. The constructor looks up each required view by id and
 * casts it to the field's type. For the four clickable views it also keeps its own reference and
 * attaches a DebouncingOnClickListener. unbind can succeed only once, because it clears the target
 * and throws IllegalStateException when called again.
 */
package com.xy.xyb.activity.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.ExtButton;
import com.xy.ui.RoundProgressBar;
import com.xy.xyb.R;

public class AnswerRecordVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private AnswerRecordVoiceActivity target;

  /**
   * Kept separately from the target's fields because those are nulled in unbind, but the listeners
   * must still be removed afterwards.
   */
  private View titleBarRightView;
  private View playPauseView;
  private View resetView;
  private View startStopView;

  @UiThread
  public AnswerRecordVoiceActivity_ViewBinding(AnswerRecordVoiceActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_title_bar_right, "field 'btnTitleBarRight' and method 'onViewClicked'");
     target.btnTitleBarRight = Utils.castView(view, R.id.btn_title_bar_right, "field 'btnTitleBarRight'", ExtButton.class);
    titleBarRightView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // call onViewClicked twice.
    titleBarRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are display-only and get no click listener.
    target.pbVoiceProgress = Utils.findRequiredViewAsType(source, R.id.pb_voice_progress, "field 'pbVoiceProgress'", RoundProgressBar.class);
    target.ivVoiceVolume = Utils.findRequiredViewAsType(source, R.id.iv_voice_volume, "field 'ivVoiceVolume'", ImageView.class);
    target.tvVoiceRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_time, "field 'tvVoiceRecordTime'", TextView.class);
    target.tvVoiceRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_hint, "field 'tvVoiceRecordHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_voice_playor_pause, "field 'ibtnVoicePlayPause' and method 'onViewClicked'");
     target.ibtnVoicePlayPause = Utils.castView(view, R.id.ibtn_voice_playor_pause, "field 'ibtnVoicePlayPause'", ImageButton.class);
    playPauseView = view;
    playPauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_voice_reset, "field 'ibtnVoiceReset' and method 'onViewClicked'");
     target.ibtnVoiceReset = Utils.castView(view, R.id.ibtn_voice_reset, "field 'ibtnVoiceReset'", ImageButton.class);
    resetView = view;
    resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_voice_record_start_or_stop, "field 'ibtnVoiceRecordStartOrStop' and method 'onViewClicked'");
     target.ibtnVoiceRecordStartOrStop = Utils.castView(view, R.id.ibtn_voice_record_start_or_stop, "field 'ibtnVoiceRecordStartOrStop'", ImageButton.class);
    startStopView = view;
    startStopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
   }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before the views are cleared.
    AnswerRecordVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnTitleBarLeft = null;
    target.btnTitleBarRight = null;
    target.pbVoiceProgress = null;
    target.ivVoiceVolume = null;
    target.tvVoiceRecordTime = null;
    target.tvVoiceRecordHint = null;
    target.ibtnVoicePlayPause = null;
    target.ibtnVoiceReset = null;
    target.ibtnVoiceRecordStartOrStop = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    startStopView.setOnClickListener(null);
    startStopView = null;
  }
}
