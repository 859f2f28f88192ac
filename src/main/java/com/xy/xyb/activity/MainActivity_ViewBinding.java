/*
 * Binds MainActivity's layout views to its fields and sends their clicks to its onTabClick
 * handler. The constructor looks up each view in source and fails at once when one is missing or
 * has the wrong type. It also keeps a private reference to every clickable view. unbind undoes all
 * of this a single time: it nulls the activity's fields, detaches each listener, and refuses a
 * second call.
 */
package com.xy.xyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value afterwards marks the bindings as
   * cleared.
   */
  private MainActivity activity;

  /**
   * Each clickable view is kept here so unbind can detach its listener, even when the activity
   * itself stores no field for it.
   */
  private View viewAudioFloatCancel;

  private View viewAudioFloatPlayIcon;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTab4;

  private View viewAudioFloatLayout;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. Any missing
   * id or class mismatch throws, and the quoted string names the field or method in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    this.activity = activity;

    activity.v_flAudioContent = Utils.findRequiredViewAsType(source, R.id.v_fl_mainactivity_audio_content, "field 'v_flAudioContent'", FrameLayout.class);
    activity.v_llBottomTab = Utils.findRequiredViewAsType(source, R.id.ll_mainactivity_bottom, "field 'v_llBottomTab'", LinearLayout.class);
    activity.v_llBottomAudio = Utils.findRequiredViewAsType(source, R.id.i_mainactivity_audio_float, "field 'v_llBottomAudio'", LinearLayout.class);
    View view;
    // The view is looked up as a plain View first, so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.ibtn_audio_float_cancel, "field 'ibtnAudioFloatCancel' and method 'onTabClick'");
    activity.ibtnAudioFloatCancel = Utils.castView(view, R.id.ibtn_audio_float_cancel, "field 'ibtnAudioFloatCancel'", ImageButton.class);
    viewAudioFloatCancel = view;
    // DebouncingOnClickListener suppresses rapid repeated taps. Every clickable view shares
    // onTabClick, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });
    activity.rivAudioFloatImage = Utils.findRequiredViewAsType(source, R.id.riv_audio_float_image, "field 'rivAudioFloatImage'", RoundImageView.class);
    activity.tvAudioFloatTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_float_title, "field 'tvAudioFloatTitle'", TextView.class);
    activity.tvAudioFloatTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_float_time, "field 'tvAudioFloatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_audio_float_play_icon, "field 'ibtnAudioFloatPlayIcon' and method 'onTabClick'");
    activity.ibtnAudioFloatPlayIcon = Utils.castView(view, R.id.ibtn_audio_float_play_icon, "field 'ibtnAudioFloatPlayIcon'", ImageButton.class);
    viewAudioFloatPlayIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });
    // The four tabs and the float layout have no field on the activity, so only this private
    // reference lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.v_ll_mainactivity_tab1, "method 'onTabClick'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ll_mainactivity_tab2, "method 'onTabClick'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ll_mainactivity_tab3, "method 'onTabClick'");
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ll_mainactivity_tab4, "method 'onTabClick'");
    viewTab4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_float_layout, "method 'onTabClick'");
    viewAudioFloatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onTabClick(v);
      }
    });

    // Both lists are built in tab order 1 to 4, so index i in textImageViews and in textViews
    // refers to the same tab, i+1.
    activity.textImageViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.v_iv_mainactivity_tab1, "field 'textImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.v_iv_mainactivity_tab2, "field 'textImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.v_iv_mainactivity_tab3, "field 'textImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.v_iv_mainactivity_tab4, "field 'textImageViews'", ImageView.class));
    activity.textViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.v_tv_mainactivity_tab1, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.v_tv_mainactivity_tab2, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.v_tv_mainactivity_tab3, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.v_tv_mainactivity_tab4, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Drops the activity's references to the bound views.
    activity.v_flAudioContent = null;
    activity.v_llBottomTab = null;
    activity.v_llBottomAudio = null;
    activity.ibtnAudioFloatCancel = null;
    activity.rivAudioFloatImage = null;
    activity.tvAudioFloatTitle = null;
    activity.tvAudioFloatTime = null;
    activity.ibtnAudioFloatPlayIcon = null;
    activity.textImageViews = null;
    activity.textViews = null;

    // Each anonymous listener captures activity, so removing the listeners breaks the link from
    // the views back to the activity.
    viewAudioFloatCancel.setOnClickListener(null);
    viewAudioFloatCancel = null;
    viewAudioFloatPlayIcon.setOnClickListener(null);
    viewAudioFloatPlayIcon = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewTab4.setOnClickListener(null);
    viewTab4 = null;
    viewAudioFloatLayout.setOnClickListener(null);
    viewAudioFloatLayout = null;
  }
}
