/*
 * Connects an AudioCoursePlayerActivity's layout to its view fields and its click handling. The
 * constructor looks up each required view by id inside the source view, casts it to the field's
 * type and stores it on the activity. Seven of those views also get a debouncing click listener
 * that forwards every click to the activity's single onViewClicked, which must tell them apart by
 * view id. The clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later; unbind may run only once, after which the activity's view fields are null
 * again.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.ui.CustomScrollView;
import com.xy.ui.MyListView;
import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class AudioCoursePlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value there is how a second
   * unbind call is detected.
   */
  private AudioCoursePlayerActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners; three of them (title
   * bar left, back button, float layout) have no matching field on the activity.
   */
  private View titleBarLeftView;

  private View audioListAllView;

  private View audioHomeListBackView;

  private View audioFloatLayoutView;

  private View audioFloatCancelView;

  private View audioFloatPlayIconView;

  private View getListInfoHintView;

  /**
   * Each lookup throws if the id is missing from the source view or the view is not of the
   * expected type, and the quoted text names the field or method in that error. So the layout must
   * contain every id listed here.
   */
  @UiThread
  public AudioCoursePlayerActivity_ViewBinding(AudioCoursePlayerActivity target, View source) {
    this.target = target;

    target.llAudioTitleBar = Utils.findRequiredViewAsType(source, R.id.i_audio_home_list_title_bar, "field 'llAudioTitleBar'", LinearLayout.class);
    target.ivAudioListBg = Utils.findRequiredViewAsType(source, R.id.iv_audio_home_list_bg, "field 'ivAudioListBg'", ImageView.class);
    target.rflAudioHomeListbg = Utils.findRequiredViewAsType(source, R.id.rfl_audio_home_list_bg, "field 'rflAudioHomeListbg'", PreviewFrameLayout.class);
    // One local variable is reused for every clickable view: look it up, cast it into the activity
    // field, keep it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_audio_home_list_all, "field 'tvAudioListAll' and method 'onViewClicked'");
    target.tvAudioListAll = Utils.castView(view, R.id.tv_audio_home_list_all, "field 'tvAudioListAll'", TextView.class);
    audioListAllView = view;
    // A debouncing listener ignores further clicks from any debouncing listener until its posted
    // re-enable runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAudioListOrderby = Utils.findRequiredViewAsType(source, R.id.tv_audio_home_list_orderby, "field 'tvAudioListOrderby'", TextView.class);
    target.lvAudioList = Utils.findRequiredViewAsType(source, R.id.lv_audio_home_list, "field 'lvAudioList'", MyListView.class);
    target.vSvAudioHomeList = Utils.findRequiredViewAsType(source, R.id.v_sv_audio_home_list, "field 'vSvAudioHomeList'", CustomScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_audio_home_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
    target.tvGetListInfoHint = Utils.castView(view, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    getListInfoHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
    target.v_llBottomAudio = Utils.findRequiredViewAsType(source, R.id.i_audiocourseactivity_audio_float, "field 'v_llBottomAudio'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_audio_float_cancel, "field 'ibtnAudioFloatCancel' and method 'onViewClicked'");
    target.ibtnAudioFloatCancel = Utils.castView(view, R.id.ibtn_audio_float_cancel, "field 'ibtnAudioFloatCancel'", ImageButton.class);
    audioFloatCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rivAudioFloatImage = Utils.findRequiredViewAsType(source, R.id.riv_audio_float_image, "field 'rivAudioFloatImage'", RoundImageView.class);
    target.tvAudioFloatTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_float_title, "field 'tvAudioFloatTitle'", TextView.class);
    target.tvAudioFloatTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_float_time, "field 'tvAudioFloatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_audio_float_play_icon, "field 'ibtnAudioFloatPlayIcon' and method 'onViewClicked'");
    target.ibtnAudioFloatPlayIcon = Utils.castView(view, R.id.ibtn_audio_float_play_icon, "field 'ibtnAudioFloatPlayIcon'", ImageButton.class);
    audioFloatPlayIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next three views are bound only for their click listener; the activity holds no field
    // for them and reacts to them only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ibtn_title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio_home_list_back, "method 'onViewClicked'");
    audioHomeListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_float_layout, "method 'onViewClicked'");
    audioFloatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local and clears the field first, so a repeated call fails with
   * IllegalStateException instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioCoursePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields stops the activity from holding views once its layout is gone.
    target.llAudioTitleBar = null;
    target.ivAudioListBg = null;
    target.rflAudioHomeListbg = null;
    target.tvAudioListAll = null;
    target.tvAudioListOrderby = null;
    target.lvAudioList = null;
    target.vSvAudioHomeList = null;
    target.refreshLayout = null;
    target.tvGetListInfoHint = null;
    target.llListLoading = null;
    target.v_llBottomAudio = null;
    target.ibtnAudioFloatCancel = null;
    target.rivAudioFloatImage = null;
    target.tvAudioFloatTitle = null;
    target.tvAudioFloatTime = null;
    target.ibtnAudioFloatPlayIcon = null;

    // Removing each listener matters because every listener captured the activity, so a view that
    // outlives this binding would otherwise keep the activity reachable.
    audioListAllView.setOnClickListener(null);
    audioListAllView = null;
    getListInfoHintView.setOnClickListener(null);
    getListInfoHintView = null;
    audioFloatCancelView.setOnClickListener(null);
    audioFloatCancelView = null;
    audioFloatPlayIconView.setOnClickListener(null);
    audioFloatPlayIconView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    audioHomeListBackView.setOnClickListener(null);
    audioHomeListBackView = null;
    audioFloatLayoutView.setOnClickListener(null);
    audioFloatLayoutView = null;
  }
}
