/*
 * Attaches the course player screen's views to the fields of a SystemCoursePlayerActivity and
 * sends clicks on six of them to its onViewClicked(View). The constructor looks up each view by id
 * in source, checks its type and stores it on the target. For clickable views it also keeps its
 * own reference, so unbind can detach the listener later. unbind reverses all of this and can run
 * only once, because target doubles as the "still bound" flag. Construction must happen on the UI
 * thread, after the layout holding all these ids has been inflated.
 */
package com.xy.xyb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.ui.MyListView;
import com.xy.xyb.R;

public class SystemCoursePlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and a null value here means the
   * bindings were already released.
   */
  private SystemCoursePlayerActivity target;

  /**
   * Kept apart from the target's own field so unbind can still remove the click listener after it
   * has nulled the target's references; the same holds for the other *View fields below.
   */
  private View ibtnVideoCenterPlayView;

  private View tvNetworkNotHintView;

  private View ibtnVideoBackView;

  private View ibtnVideoPlayOrPauseView;

  private View ibtnVideoIsFullscreenView;

  private View btnCoursePlayerSendView;

  /**
   * Every lookup is required. If an id is absent from source, or the view there has a different
   * class, the ButterKnife helper throws, and the quoted description names the field. The layout
   * and the activity's fields must therefore stay in step.
   */
  @UiThread
  public SystemCoursePlayerActivity_ViewBinding(SystemCoursePlayerActivity target, View source) {
    this.target = target;

    target.tvVideoPlay = Utils.findRequiredViewAsType(source, R.id.tv_video_player, "field 'tvVideoPlay'", TextureView.class);
    target.ivVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_video_thumbnail, "field 'ivVideoThumbnail'", ImageView.class);
    View view;
    // Clickable views are fetched as plain View first, so the same instance can be cast into the
    // typed target field and also kept in a local field for unbinding.
    view = Utils.findRequiredView(source, R.id.ibtn_video_center_play, "field 'ibtnVideoCenterPlay' and method 'onViewClicked'");
    target.ibtnVideoCenterPlay = Utils.castView(view, R.id.ibtn_video_center_play, "field 'ibtnVideoCenterPlay'", ImageButton.class);
    ibtnVideoCenterPlayView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // play or send reaches the activity once. All six buttons share the one handler onViewClicked,
    // which has to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the target parameter captured at construction, not this.target, so a click
        // delivered after unbind would still reach the activity; unbind removes the listener to
        // prevent that.
        target.onViewClicked(v);
      }
    });
    target.tvVideoPlayHint = Utils.findRequiredViewAsType(source, R.id.tv_video_play_hint, "field 'tvVideoPlayHint'", TextView.class);
    target.llVideoPlayNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_video_play_not_network, "field 'llVideoPlayNotNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_video_play_network_not_hint, "field 'tvNetworkNotHint' and method 'onViewClicked'");
    target.tvNetworkNotHint = Utils.castView(view, R.id.tv_video_play_network_not_hint, "field 'tvNetworkNotHint'", TextView.class);
    tvNetworkNotHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVideoCenterPlayBtn = Utils.findRequiredViewAsType(source, R.id.rl_video_center_play_btn, "field 'rlVideoCenterPlayBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_video_back, "field 'ibtnVideoBack' and method 'onViewClicked'");
    target.ibtnVideoBack = Utils.castView(view, R.id.ibtn_video_back, "field 'ibtnVideoBack'", ImageButton.class);
    ibtnVideoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVideoControlTop = Utils.findRequiredViewAsType(source, R.id.rl_video_control_top, "field 'rlVideoControlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_video_play_or_pause, "field 'ibtnVideoPlayOrPause' and method 'onViewClicked'");
    target.ibtnVideoPlayOrPause = Utils.castView(view, R.id.ibtn_video_play_or_pause, "field 'ibtnVideoPlayOrPause'", ImageButton.class);
    ibtnVideoPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbVideoProgress = Utils.findRequiredViewAsType(source, R.id.sb_video_progress, "field 'sbVideoProgress'", SeekBar.class);
    target.tvVideoPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_video_play_time, "field 'tvVideoPlayTime'", TextView.class);
    target.tvVideoTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_video_total_time, "field 'tvVideoTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_video_is_fullscreen, "field 'ibtnVideoIsFullscreen' and method 'onViewClicked'");
    target.ibtnVideoIsFullscreen = Utils.castView(view, R.id.ibtn_video_is_fullscreen, "field 'ibtnVideoIsFullscreen'", ImageButton.class);
    ibtnVideoIsFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVideoControlBottom = Utils.findRequiredViewAsType(source, R.id.ll_video_control_bottom, "field 'llVideoControlBottom'", LinearLayout.class);
    target.pbVideoLightspotProgress = Utils.findRequiredViewAsType(source, R.id.pb_video_lightspot_progress, "field 'pbVideoLightspotProgress'", ProgressBar.class);
    target.llVideoPlayerLightspot = Utils.findRequiredViewAsType(source, R.id.ll_video_player_lightspot, "field 'llVideoPlayerLightspot'", LinearLayout.class);
    target.pbVideoVolumeProgress = Utils.findRequiredViewAsType(source, R.id.pb_video_volume_progress, "field 'pbVideoVolumeProgress'", ProgressBar.class);
    target.llVideoPlayerVolume = Utils.findRequiredViewAsType(source, R.id.ll_video_player_volume, "field 'llVideoPlayerVolume'", LinearLayout.class);
    target.tvVideoPlayerFast = Utils.findRequiredViewAsType(source, R.id.tv_video_player_fast, "field 'tvVideoPlayerFast'", TextView.class);
    target.tvVideoLoadHint = Utils.findRequiredViewAsType(source, R.id.tv_video_load_hint, "field 'tvVideoLoadHint'", TextView.class);
    target.llVideoLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_load_layout, "field 'llVideoLoadLayout'", LinearLayout.class);
    target.rlCoursePlayerLayout = Utils.findRequiredViewAsType(source, R.id.rl_course_player_layout, "field 'rlCoursePlayerLayout'", RelativeLayout.class);
    target.tvCoursePlayerTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_player_title, "field 'tvCoursePlayerTitle'", TextView.class);
    target.lvCoursePlayerNodeList = Utils.findRequiredViewAsType(source, R.id.lv_course_player_node_list, "field 'lvCoursePlayerNodeList'", MyListView.class);
    target.lvCoursePlayerCommentList = Utils.findRequiredViewAsType(source, R.id.lv_course_player_comment_list, "field 'lvCoursePlayerCommentList'", MyListView.class);
    target.tvCoursePlayerNotComment = Utils.findRequiredViewAsType(source, R.id.tv_course_player_not_comment, "field 'tvCoursePlayerNotComment'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course_player, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvGetListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
    target.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
    // The comment text field is bound only as a field; no listener is attached to it here.
    target.etCoursePlayerContent = Utils.findRequiredViewAsType(source, R.id.et_course_player_content, "field 'etCoursePlayerContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_course_player_send, "field 'btnCoursePlayerSend' and method 'onViewClicked'");
    // ExtButton is a project widget, and castView fails if the view at this id is not one.
    target.btnCoursePlayerSend = Utils.castView(view, R.id.btn_course_player_send, "field 'btnCoursePlayerSend'", ExtButton.class);
    btnCoursePlayerSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view has no listener, and its place in this order does not matter, since each
    // lookup is independent.
    target.vSvCoursePlayer = Utils.findRequiredViewAsType(source, R.id.v_sv_course_player, "field 'vSvCoursePlayer'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears this.target before resetting the fields, so a second
    // unbind call hits the IllegalStateException instead of quietly doing nothing.
    SystemCoursePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view from the activity so it no longer holds them; any code that
    // touches these fields afterwards sees null.
    target.tvVideoPlay = null;
    target.ivVideoThumbnail = null;
    target.ibtnVideoCenterPlay = null;
    target.tvVideoPlayHint = null;
    target.llVideoPlayNotNetwork = null;
    target.tvNetworkNotHint = null;
    target.rlVideoCenterPlayBtn = null;
    target.ibtnVideoBack = null;
    target.rlVideoControlTop = null;
    target.ibtnVideoPlayOrPause = null;
    target.sbVideoProgress = null;
    target.tvVideoPlayTime = null;
    target.tvVideoTotalTime = null;
    target.ibtnVideoIsFullscreen = null;
    target.llVideoControlBottom = null;
    target.pbVideoLightspotProgress = null;
    target.llVideoPlayerLightspot = null;
    target.pbVideoVolumeProgress = null;
    target.llVideoPlayerVolume = null;
    target.tvVideoPlayerFast = null;
    target.tvVideoLoadHint = null;
    target.llVideoLoadLayout = null;
    target.rlCoursePlayerLayout = null;
    target.tvCoursePlayerTitle = null;
    target.lvCoursePlayerNodeList = null;
    target.lvCoursePlayerCommentList = null;
    target.tvCoursePlayerNotComment = null;
    target.refreshLayout = null;
    target.tvGetListInfoHint = null;
    target.llListLoading = null;
    target.etCoursePlayerContent = null;
    target.btnCoursePlayerSend = null;
    target.vSvCoursePlayer = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // at this point; each saved reference is then cleared as well.
    ibtnVideoCenterPlayView.setOnClickListener(null);
    ibtnVideoCenterPlayView = null;
    tvNetworkNotHintView.setOnClickListener(null);
    tvNetworkNotHintView = null;
    ibtnVideoBackView.setOnClickListener(null);
    ibtnVideoBackView = null;
    ibtnVideoPlayOrPauseView.setOnClickListener(null);
    ibtnVideoPlayOrPauseView = null;
    ibtnVideoIsFullscreenView.setOnClickListener(null);
    ibtnVideoIsFullscreenView = null;
    btnCoursePlayerSendView.setOnClickListener(null);
    btnCoursePlayerSendView = null;
  }
}
