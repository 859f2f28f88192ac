/*
 * Binds the audio player screen's views into an AudioPlayerActivity and wires its seven image
 * buttons to click handling. The constructor looks up each view by resource id under the given
 * root and assigns it to the activity's field. For each button it also keeps its own reference, so
 * the listener can be removed later. Every button click goes to the activity's single
 * onViewClicked(View), so the activity tells buttons apart by the view passed in. unbind reverses
 * all of this and may run only once per binding.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AudioPlayerActivity target;

  /**
   * Button references kept only so unbind can detach their click listeners; the activity's own
   * fields are cleared separately.
   */
  private View viewLast;

  private View viewPlayOrPause;

  private View viewNext;

  private View viewCollect;

  private View viewDetails;

  private View viewRate;

  private View viewShare;

  /**
   * Must run on the UI thread with a source view that already holds every listed id. Each required
   * lookup throws an exception naming the quoted field if its id is missing or the view has
   * another type, so a layout change that drops or retypes one of these views fails here instead
   * of leaving a null field.
   */
  @UiThread
  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.ivBgImage = Utils.findRequiredViewAsType(source, R.id.iv_audio_player_bg_image, "field 'ivBgImage'", ImageView.class);
    target.tvPlayerTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_player_title, "field 'tvPlayerTitle'", TextView.class);
    target.tvPlayStartTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_player_start_time, "field 'tvPlayStartTime'", TextView.class);
    target.vSbPlayProgressbar = Utils.findRequiredViewAsType(source, R.id.sb_audio_player_progressbar, "field 'vSbPlayProgressbar'", SeekBar.class);
    target.tvPlayStopTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_player_stop_time, "field 'tvPlayStopTime'", TextView.class);
    // The button lookup is split into find then cast so the same view can both fill the field and
    // get a listener; the description names both because a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.ibtn_audio_player_last, "field 'ibtnLast' and method 'onViewClicked'");
    target.ibtnLast = Utils.castView(view, R.id.ibtn_audio_player_last, "field 'ibtnLast'", ImageButton.class);
    viewLast = view;
    // The debouncing listener drops a tap that arrives before its posted re-enable runs, so a
    // quick double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view through so one handler can serve all seven buttons.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_play_or_pause, "field 'ibtnPlayOrPause' and method 'onViewClicked'");
    target.ibtnPlayOrPause = Utils.castView(view, R.id.ibtn_audio_play_or_pause, "field 'ibtnPlayOrPause'", ImageButton.class);
    viewPlayOrPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_player_next, "field 'ibtnNext' and method 'onViewClicked'");
    target.ibtnNext = Utils.castView(view, R.id.ibtn_audio_player_next, "field 'ibtnNext'", ImageButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_player_collect, "field 'ibtnCollect' and method 'onViewClicked'");
    target.ibtnCollect = Utils.castView(view, R.id.ibtn_audio_player_collect, "field 'ibtnCollect'", ImageButton.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_player_details, "field 'ibtnDetails' and method 'onViewClicked'");
    target.ibtnDetails = Utils.castView(view, R.id.ibtn_audio_player_details, "field 'ibtnDetails'", ImageButton.class);
    viewDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_player_rate, "field 'ibtnRate' and method 'onViewClicked'");
    target.ibtnRate = Utils.castView(view, R.id.ibtn_audio_player_rate, "field 'ibtnRate'", ImageButton.class);
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_player_share, "field 'ibtnShare' and method 'onViewClicked'");
    target.ibtnShare = Utils.castView(view, R.id.ibtn_audio_player_share, "field 'ibtnShare'", ImageButton.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only, with no click handling.
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerActivity target = this.target;
    // Guards against a second unbind, since the target and the stored views are already null after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgImage = null;
    target.tvPlayerTitle = null;
    target.tvPlayStartTime = null;
    target.vSbPlayProgressbar = null;
    target.tvPlayStopTime = null;
    target.ibtnLast = null;
    target.ibtnPlayOrPause = null;
    target.ibtnNext = null;
    target.ibtnCollect = null;
    target.ibtnDetails = null;
    target.ibtnRate = null;
    target.ibtnShare = null;
    target.llListLoading = null;

    // Removing each listener drops the reference to the activity captured by that listener, then
    // the stored view reference is dropped too.
    viewLast.setOnClickListener(null);
    viewLast = null;
    viewPlayOrPause.setOnClickListener(null);
    viewPlayOrPause = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewDetails.setOnClickListener(null);
    viewDetails = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
