/*
 * Binds the live player screen's widgets from an inflated layout to fields on LivePlayerActivity,
 * and sends clicks on five views to its onViewClicked. The constructor finds each view by id,
 * checks its type, stores it on the activity, and for clickable views keeps a reference here too.
 * unbind later uses those references to remove the listeners after clearing the activity's fields,
 * and throws if called a second time.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.xy.xyb.R;

public class LivePlayerActivity_ViewBinding implements Unbinder {
  private LivePlayerActivity target;

  /**
   * Views listed here are exactly those given a click listener; unbind needs them because the
   * activity's matching fields are already null by then.
   */
  private View llLiveEndHintView;

  private View ibtnLiveShareView;

  private View ibtnLiveIsFullscreenView;

  private View rlLivePlayView;

  private View ibtnTitleBarLeftView;

  /**
   * A missing id or wrong view class in the layout throws during construction, with the quoted
   * field or method text in the exception message.
   */
  @UiThread
  public LivePlayerActivity_ViewBinding(final LivePlayerActivity target, View source) {
    this.target = target;

    View view;
    target.tvLiveVideo = Utils.findRequiredViewAsType(source, R.id.tv_live_video, "field 'tvLiveVideo'", TextureView.class);
    target.ivLiveCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_live_coverImage, "field 'ivLiveCoverImage'", ImageView.class);
    target.tvLiveEndHint = Utils.findRequiredViewAsType(source, R.id.tv_live_end_hint, "field 'tvLiveEndHint'", TextView.class);
    target.tvLivePlayNum = Utils.findRequiredViewAsType(source, R.id.tv_live_play_num, "field 'tvLivePlayNum'", TextView.class);
    // A LinearLayout is made clickable here, so the whole end-hint area acts as one target and is
    // passed to onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.ll_live_end_hint, "field 'llLiveEndHint' and method 'onViewClicked'");
    target.llLiveEndHint = Utils.castView(view, R.id.ll_live_end_hint, "field 'llLiveEndHint'", LinearLayout.class);
    llLiveEndHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLivePlayLoadHint = Utils.findRequiredViewAsType(source, R.id.tv_live_play_load_hint, "field 'tvLivePlayLoadHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_live_share, "field 'ibtnLiveShare' and method 'onViewClicked'");
    target.ibtnLiveShare = Utils.castView(view, R.id.ibtn_live_share, "field 'ibtnLiveShare'", ImageButton.class);
    ibtnLiveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLiveTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
    target.tvLivePlayHint = Utils.findRequiredViewAsType(source, R.id.tv_live_play_hint, "field 'tvLivePlayHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_live_is_fullscreen, "field 'ibtnLiveIsFullscreen' and method 'onViewClicked'");
    target.ibtnLiveIsFullscreen = Utils.castView(view, R.id.ibtn_live_is_fullscreen, "field 'ibtnLiveIsFullscreen'", ImageButton.class);
    ibtnLiveIsFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLiveBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_layout, "field 'llLiveBottomLayout'", LinearLayout.class);
    // The player container itself takes clicks, which means any tap on the video region reaches
    // onViewClicked unless a child view consumes it first.
    view = Utils.findRequiredView(source, R.id.rl_live_play, "field 'rlLivePlay' and method 'onViewClicked'");
    target.rlLivePlay = Utils.castView(view, R.id.rl_live_play, "field 'rlLivePlay'", RelativeLayout.class);
    rlLivePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgLiveTab = Utils.findRequiredViewAsType(source, R.id.rg_live_tab, "field 'rgLiveTab'", RadioGroup.class);
    target.ivLiveTabButtom = Utils.findRequiredViewAsType(source, R.id.iv_live_tab_buttom, "field 'ivLiveTabButtom'", ImageView.class);
    target.vpLiveContent = Utils.findRequiredViewAsType(source, R.id.vp_live_content, "field 'vpLiveContent'", ViewPager.class);
    target.cvLivePlayTime = Utils.findRequiredViewAsType(source, R.id.cv_live_play_time, "field 'cvLivePlayTime'", CountdownView.class);
    // The title bar's left button is bound only for its click and gets no activity field, so
    // unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_left, "method 'onViewClicked'");
    ibtnTitleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayerActivity target = this.target;
    // Nulling target right after the check makes any later unbind call fail fast rather than
    // repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiveVideo = null;
    target.ivLiveCoverImage = null;
    target.tvLiveEndHint = null;
    target.tvLivePlayNum = null;
    target.llLiveEndHint = null;
    target.tvLivePlayLoadHint = null;
    target.ibtnLiveShare = null;
    target.rlLiveTopLayout = null;
    target.tvLivePlayHint = null;
    target.ibtnLiveIsFullscreen = null;
    target.llLiveBottomLayout = null;
    target.rlLivePlay = null;
    target.rgLiveTab = null;
    target.ivLiveTabButtom = null;
    target.vpLiveContent = null;
    target.cvLivePlayTime = null;

    // The five listeners removed here pair one to one with those set in the constructor, releasing
    // their hold on the activity.
    llLiveEndHintView.setOnClickListener(null);
    llLiveEndHintView = null;
    ibtnLiveShareView.setOnClickListener(null);
    ibtnLiveShareView = null;
    ibtnLiveIsFullscreenView.setOnClickListener(null);
    ibtnLiveIsFullscreenView = null;
    rlLivePlayView.setOnClickListener(null);
    rlLivePlayView = null;
    ibtnTitleBarLeftView.setOnClickListener(null);
    ibtnTitleBarLeftView = null;
  }
}
