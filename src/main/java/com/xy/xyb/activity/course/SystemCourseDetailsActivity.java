/*
 * Shows a system course package's details screen with an embedded IjkMediaPlayer preview, and
 * handles purchase, study and sharing. onCreate wires CourseManages to one shared callback, then
 * initViews binds the Intent's CoursePackageModel and requests the full detail; that reply rebinds
 * the views and chains a related-course request. Tapping the center play button fetches video
 * info, whose reply decrypts the address and calls startPlayback, and the player listeners drive
 * the overlays from there. The int playState, the player, the Surface and a Handler loop are
 * shared by lifecycle, click and player callbacks; message 1 refreshes progress every 500 ms and
 * message 2 hides the controls after 5 s.
 */
package com.xy.xyb.activity.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.ui.MyListView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Log;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CourseNodeListAdpater;
import com.xy.xyb.adapter.course.CourseRelevantListAdpater;
import com.xy.xyb.adapter.course.EvaluateListAdpater;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.OrderPayModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.FullyLinearLayoutManager;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 类描述:系统课详情
 */
public class SystemCourseDetailsActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.ibtn_title_bar_right_two)
    ImageButton ibtnTitleBarRight;
    @BindView(R.id.sv_course_details)
    CustomScrollView vSvCourseDetails;
    @BindView(R.id.iv_video_thumbnail)
    ImageView ivVideoThumbnail;
    @BindView(R.id.rl_video_center_play_btn)
    RelativeLayout rlVideoCenterPlayBtn;
    @BindView(R.id.ibtn_video_center_play)
    ImageButton ibtnVideoCenterPlay;
    @BindView(R.id.tv_video_play_hint)
    TextView tvVideoPlayHint;
    @BindView(R.id.ll_video_load_layout)
    LinearLayout llVideoLoadLayout;
    @BindView(R.id.tv_video_load_hint)
    TextView tvVideoLoadHint;
    @BindView(R.id.ibtn_video_share)
    ImageButton ibtnVideoShare;
    @BindView(R.id.rl_video_control_top)
    RelativeLayout rlVideoControlTop;
    @BindView(R.id.rl_course_details_bottom)
    RelativeLayout rlCourseDetailsBottom;
    @BindView(R.id.ll_video_control_bottom)
    LinearLayout llVideoControlBottom;
    @BindView(R.id.ibtn_video_play_or_pause)
    ImageButton ibtnVideoPlayOrPause;
    @BindView(R.id.sb_video_progress)
    SeekBar sbVideoProgress;
    @BindView(R.id.tv_video_play_time)
    TextView tvVideoPlayTime;
    @BindView(R.id.tv_video_total_time)
    TextView tvVideoTotalTime;
    @BindView(R.id.ibtn_video_is_fullscreen)
    ImageButton ibtnVideoIsFullscreen;
    @BindView(R.id.tv_video_play_network_not_hint)
    TextView tvNetworkNotHint;
    @BindView(R.id.ll_video_play_not_network)
    LinearLayout llVideoPlayNotNetwork;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_read_and_parts_num)
    TextView tvCourseReadAndPartsNum;
    @BindView(R.id.tv_course_intro_text)
    TextView tvCourseIntroText;
    @BindView(R.id.ibtn_course_intro_arrows_show)
    ImageButton ibtnCourseIntroArrowsShow;
    @BindView(R.id.ll_course_teacher_info)
    LinearLayout llCourseTeacherInfo;
    @BindView(R.id.iv_course_teacher_user_img)
    RoundImageView ivCourseTeacherUserImg;
    @BindView(R.id.tv_course_teacher_user_name)
    TextView tvCourseTeacherUserName;
    @BindView(R.id.tv_course_teacher_user_intro)
    TextView tvCourseTeacherUserIntro;
    @BindView(R.id.rlv_course_evaluate_list)
    RecyclerView rlvCourseEvaluateList;
    @BindView(R.id.tv_course_evaluate_more_btn)
    TextView tvCourseEvaluateMoreBtn;
    @BindView(R.id.tv_course_evaluate_no_content)
    TextView tvCourseEvaluateNoContent;
    @BindView(R.id.btn_course_start_study)
    ExtButton btnCourseStartStudy;
    @BindView(R.id.ll_course_purchase_info)
    LinearLayout llCoursePurchaseInfo;
    @BindView(R.id.tv_course_discount)
    TextView tvCourseDiscount;
    @BindView(R.id.tv_course_events_name)
    TextView tvCourseEventsName;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_before_price)
    TextView tvCourseBeforePrice;
    @BindView(R.id.tv_course_read_num)
    TextView tvCourseReadNum;
    @BindView(R.id.ll_list_loading)
    LinearLayout llListLoading;
    @BindView(R.id.ll_course_relevant_list)
    LinearLayout llCourseRelevantList;
    @BindView(R.id.ll_course_node_list)
    LinearLayout llCourseNodeList;
    @BindView(R.id.lv_course_node_list)
    MyListView lvCourseNodeList;
    @BindView(R.id.view_node_list_item_line)
    View vNodeListItemLine;
    @BindView(R.id.rlv_course_related_list)
    RecyclerView rlvCourseRelatedList;
    @BindView(R.id.rl_course_player_layout)
    RelativeLayout rlCoursePlayerLayout;
    @BindView(R.id.tv_video_play)
    TextureView tvVideoPlay;

    /**
     * Set only in onConfigurationChanged, so it reflects the orientation actually applied, not the
     * one requested. Back and the fullscreen button read it to choose between rotating to
     * portrait, leaving, or rotating to landscape.
     */
    private boolean isFullscreen = false;//是否全屏
    /**
     * Starts as the model passed in the Intent extra "CourseInfo" and is replaced by the server
     * model when the detail request succeeds. Several click handlers dereference it without a null
     * check, so they assume one of these has set it.
     */
    private CoursePackageModel course;
    /**
     * Milliseconds from the prepared player; it is also the SeekBar maximum, so SeekBar progress
     * is in milliseconds.
     */
    private long duration = 0;//播放总时长
    /**
     * Screen width in pixels, captured once in initViews; portrait layout always derives the
     * player height from it, even after rotation.
     */
    private int playerWidth = 0;
    /**
     * Ordered so that checks such as "> 1" mean a video address was obtained, and ">= 3" mean
     * playback was started.
     */
    private int playState;//播放状态 0加载中 1失败 2成功 3播放 4暂停 5结束
    private String videoUrl;
    /**
     * Playback position saved in onPause. onResume restores it only when it is above zero, and a
     * positive value also keeps the Surface when the texture is destroyed.
     */
    private long savedPosition;
    /**
     * Wraps the TextureView's SurfaceTexture. It may still be null when startPlayback runs, in
     * which case onSurfaceTextureAvailable attaches it later.
     */
    private Surface surface;
    /**
     * Created once in initViews and released in onDestroy; callbacks check for null, so messages
     * arriving after release do nothing.
     */
    private IjkMediaPlayer player;
    private CourseRelevantListAdpater relevantListAdapter;
    private CourseNodeListAdpater nodeListAdapter;
    private EvaluateListAdpater evaluateListAdapter;

    /**
     * Single callback shared by every request made through courseManager; onSuccess and onFailure
     * branch on the request type passed to each call.
     */
    private OnHttpRequestCallback httpCallback;
    private CourseManages courseManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 101 || requestCode == 110) && course != null) {
            courseManager.getCourseDetail2(18040, course.getPackageId());
        }
    }

    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                rlCourseDetailsBottom.setVisibility(View.VISIBLE);
                vSvCourseDetails.setInterceptTouchEvent(false);//放开不让滚动
                rlVideoControlTop.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updatePlayerLayout(true);
                ibtnVideoIsFullscreen.setImageResource(R.mipmap.video_player_fullscreen);
                isFullscreen = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                rlCourseDetailsBottom.setVisibility(View.GONE);
                vSvCourseDetails.setInterceptTouchEvent(true);//禁止滚动
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updatePlayerLayout(false);
                ibtnVideoIsFullscreen.setImageResource(R.mipmap.video_player_shrinkscreen);
                isFullscreen = true;
                break;
        }

        // If the video is playing, the auto-hide timer is restarted, so controls shown around
        // rotation hide 5 s later.
        if (player != null && player.isPlaying()) {
            progressHandler.removeMessages(2);
            progressHandler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        initHttpCallback();
        initViews();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            if (player.isPlaying()) player.pause();
            progressHandler.removeMessages(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login flag is consumed once: when it is set, it is cleared and the detail
        // re-requested, so purchase state reflects the newly logged-in user.
        if (UserUtils.getInstance().getLoginFlag()) {
            UserUtils.getInstance().setLoginFlag(false);
            if (course != null) {
                courseManager.getCourseDetail2(18040, course.getPackageId());
            }
        }
        // Restores playback only when both surface and player exist and the video was playing (3)
        // or paused (4). A paused video is only seeked back; a playing one is also started and the
        // progress loop restarted. A saved position of 0 skips all of this.
        if (surface != null && player != null) {
            if (playState == 3 || playState == 4) {
                if (savedPosition > 0) {
                    player.seekTo(savedPosition);
                    sbVideoProgress.setProgress((int) savedPosition);
                    if (playState == 3) {
                        player.start();
                        progressHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
        Log.error("SystemCourseDetailsActivity", "调用了surfaceCreated");
        surface = new Surface(arg0);
        if (player == null) return;

        player.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.error("SystemCourseDetailsActivity", "调用了surfaceDestroyed开始");
        if (savedPosition > 0) {
            return false;
        }
        this.surface = null;
        Log.error("SystemCourseDetailsActivity", "调用了surfaceDestroyed结束");
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.error("SystemCourseDetailsActivity", "调用了onSurfaceTextureSizeChanged");

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Log.error("SystemCourseDetailsActivity", "调用了onSurfaceTextureUpdated");

    }

    @OnClick({R.id.ibtn_video_back, R.id.ibtn_video_is_fullscreen, R.id.ibtn_video_share, R.id.ibtn_video_center_play, R.id.ibtn_video_play_or_pause, R.id.ibtn_course_intro_arrows_show, R.id.tv_course_evaluate_more_btn,
            R.id.btn_course_purchase, R.id.btn_course_start_study, R.id.rl_course_player_layout, R.id.tv_video_play_network_not_hint, R.id.ibtn_title_bar_right_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_video_back:
                if (isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.ibtn_video_share:
            case R.id.ibtn_title_bar_right_two:
                showShareDialog();
                break;
            case R.id.ibtn_video_is_fullscreen:
                if (!isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.ibtn_video_play_or_pause://播放、暂停
                togglePlayPause();
                break;
            case R.id.rl_course_player_layout:
                // Tapping the player toggles the control bars only once playback was started (3, 4
                // or 5). Hiding also cancels a pending auto-hide, and showing schedules one 5 s
                // later.
                if (ibtnVideoCenterPlay.isEnabled() && playState >= 3) {
                    if (llVideoControlBottom.getVisibility() == View.VISIBLE) {
                        progressHandler.removeMessages(2);
                        hideControls();
                    } else {
                        showControls();
                        progressHandler.sendEmptyMessageDelayed(2, 5000);
                    }
                }
                break;
            case R.id.ibtn_video_center_play:
                // Ignored while already playing. Otherwise, any audio playing through the
                // application's audio binder is paused, the loading overlay shown and the video
                // info requested; the reply continues in the 4125 branch of onSuccess.
                if (playState == 3) return;
                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                }
                playState = 0;
                tvVideoLoadHint.setText("正在加载中");
                llVideoLoadLayout.setVisibility(View.VISIBLE);
                rlVideoCenterPlayBtn.setVisibility(View.GONE);
                if (course != null) {
                    courseManager.getVideoDetailsInfo(4125, course.getPlayMediaId());
                }
                break;
            case R.id.ibtn_course_intro_arrows_show:
                // The selected state doubles as the expanded flag: selected shows all lines with
                // an up arrow, and unselected clamps to 2 lines as in initViews.
                ibtnCourseIntroArrowsShow.setSelected(!ibtnCourseIntroArrowsShow.isSelected());
                if (ibtnCourseIntroArrowsShow.isSelected()) {
                    ibtnCourseIntroArrowsShow.setImageResource(R.mipmap.course_arrows_up);
                    tvCourseIntroText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    ibtnCourseIntroArrowsShow.setImageResource(R.mipmap.course_arrows_down);
                    tvCourseIntroText.setMaxLines(2);
                }
                break;
            case R.id.tv_course_evaluate_more_btn:
                Intent intent = new Intent(this, EvaluateListActivity.class);
                intent.putExtra("PackageID", course.getPackageId());
                startActivity(intent);
                break;
            case R.id.btn_course_purchase://购买课程
                // Purchase requires login. The order model copies the course's pricing, with the
                // original price going to setShowNowPrice and the final price to setPrice. Code
                // 101 makes onActivityResult refresh the detail after a successful order.
                if (!UserUtils.getInstance().requireLogin(this)) return;
                OrderPayModel orderModel = new OrderPayModel();
                orderModel.setPayOrderType(0);
                orderModel.setBusinessId(course.getPackageId());
                orderModel.setCoverImageUrl(course.getCoverImageUrl());
                orderModel.setTitle(course.getName());
                orderModel.setShowNowPrice(course.getOriginalPrice());
                orderModel.setPrice(course.getFinallyPrice());
                orderModel.setCheapType(course.getCheapType());
                orderModel.setDiscountStr(course.getDiscountStr());
                orderModel.setActiveName(course.getActiveName());
                orderModel.setReductionNum(course.getReductionNum());
                orderModel.setActivePrice(course.getActivePrice());
                Intent nextIntent = new Intent(SystemCourseDetailsActivity.this, OrderPayDetailActivity.class);
                nextIntent.putExtra("OrderPayInfo", orderModel);
                startActivityForResult(nextIntent, 101);
                break;
            case R.id.btn_course_start_study:// 开始学习
                // Study requires login and hands the current course model to
                // SystemCoursePlayerActivity under the same "CourseInfo" key.
                if (!UserUtils.getInstance().requireLogin(this)) return;
                Intent courseIntent = new Intent(this, SystemCoursePlayerActivity.class);
                courseIntent.putExtra("CourseInfo", course);
                startActivity(courseIntent);
                break;
            case R.id.tv_video_play_network_not_hint:
                // Toggles the hint checkbox and persists it; bindCourseData reads this setting to
                // decide whether the network hint layout appears.
                tvNetworkNotHint.setSelected(!tvNetworkNotHint.isSelected());
                AppConfig.getInstance().setPlayHintDialog(tvNetworkNotHint.isSelected());
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://更新进度

                    if (player == null) return;

                    long position = player.getCurrentPosition();
                    sbVideoProgress.setProgress((int) position);
                    // Below one hour the position goes through DateTimeUtils.formatMinuteSecond;
                    // from one hour up, timeFormat prints it as H:mm:ss. Because timeFormat is in
                    // GMT+8, 8 hours are subtracted first so the epoch date prints as elapsed
                    // time. For example, 3,723,000 ms minus 28,800,000 gives -25,077,000, which
                    // reads 1:02:03 in GMT+8.
                    tvVideoPlayTime.setText(position - 60 * 60 * 1000 < 0 ? DateTimeUtils.formatMinuteSecond(position) : timeFormat.format(new Date(position - 8 * 60 * 60 * 1000)));
                    if (position <= player.getDuration()) {
                        progressHandler.sendEmptyMessageDelayed(1, 500);
                    }

                    break;

                case 2://隐藏控制层
                    hideControls();
                    break;

            }
        }
    };

    private void initSeekBarListener() {
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the thumb's time while dragging, using the same under-one-hour and H:mm:ss
                // split as the progress loop, so the label follows the finger while the loop is
                // stopped.
                progress = seekBar.getProgress();
                tvVideoPlayTime.setText(progress - 60 * 60 * 1000 < 0 ? DateTimeUtils.formatMinuteSecond(progress) : timeFormat.format(new Date(progress - 8 * 60 * 60 * 1000)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress loop so it does not pull the thumb back while the user drags.
                progressHandler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the dropped position in milliseconds. The loop restarts only when
                // playing, so a paused video keeps a static label.
                if (player == null) return;

                player.seekTo(seekBar.getProgress());
                if (playState == 3) {
                    progressHandler.removeMessages(1);
                    progressHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private void initPlayerListeners() {
        //监听视频播放
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {

                // Once prepared, hides the thumbnail and overlays, shows controls, and starts the
                // progress loop and the 5 s auto-hide. It also sets the SeekBar maximum to the
                // duration in ms. The total label gets a "/" prefix and uses the same hour split
                // as the progress label.
                ivVideoThumbnail.setVisibility(View.GONE);
                rlVideoCenterPlayBtn.setVisibility(View.GONE);
                llVideoLoadLayout.setVisibility(View.GONE);
                llVideoPlayNotNetwork.setVisibility(View.GONE);

                showControls();
                progressHandler.sendEmptyMessage(1);
                progressHandler.sendEmptyMessageDelayed(2, 5000);
                ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_pause_icon);

                duration = mp.getDuration();
                sbVideoProgress.setMax((int) duration);
                tvVideoTotalTime.setText(String.format("/%s", duration - 60 * 60 * 1000 < 0 ? DateTimeUtils.formatMinuteSecond(duration) : timeFormat.format(new Date(duration - 8 * 60 * 60 * 1000))));

            }
        });

        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                // Changes only the loading text; the info listener controls whether the loading
                // layout is visible.
                tvVideoLoadHint.setText("正在缓冲");
            }
        });

        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering start pauses the player and freezes both the progress loop and the
                // auto-hide. Buffering end restarts both, and resumes only if playState is still
                // 3, so a user pause during buffering holds. Returning true marks the info as
                // handled.
                switch (what) {
                    //媒体信息开始缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        progressHandler.removeMessages(1);
                        progressHandler.removeMessages(2);
                        tvVideoLoadHint.setText("开始缓冲");
                        llVideoLoadLayout.setVisibility(View.VISIBLE);
                        mp.pause();
                        break;
                    //缓冲结束
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressHandler.sendEmptyMessage(1);
                        progressHandler.sendEmptyMessageDelayed(2, 5000);
                        if (playState == 3) mp.start();
                        llVideoLoadLayout.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });

        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int i1) {
                // Any error stops both timers and restores the thumbnail and the center area. It
                // hides the play button and shows a failure text, and state 1 keeps the bottom bar
                // from reappearing.
                progressHandler.removeMessages(1);
                progressHandler.removeMessages(2);
                ibtnVideoCenterPlay.setVisibility(View.GONE);
                tvVideoPlayHint.setVisibility(View.VISIBLE);
                tvVideoPlayHint.setText("播放失败\nERROR：what");
                ivVideoThumbnail.setVisibility(View.VISIBLE);
                llVideoLoadLayout.setVisibility(View.GONE);
                rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
                playState = 1;
                return true;
            }
        });

        //监听播放完成
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {

                // On completion the SeekBar is pinned to the end, both timers stop and the icon
                // reverts to play. Controls stay visible with state 5, and the next play/pause tap
                // calls start again.
                sbVideoProgress.setProgress((int) mp.getDuration());
                tvVideoPlayTime.setText(DateTimeUtils.formatMinuteSecond(mp.getDuration()));
                progressHandler.removeMessages(1);
                progressHandler.removeMessages(2);
                ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_icon);
                playState = 5;
                showControls();
            }
        });
    }

    private void showShareDialog() {
        // Sharing requires login. When a platform is chosen, the link embeds the user token,
        // package id and main type, and the title falls back to the app name plus "系统课" when the
        // course name is empty. After sharing starts, a statistic is reported for the package and
        // the dialog is dismissed.
        if (!UserUtils.getInstance().requireLogin(this)) return;

        Custom2ShareDialog.getInstance().showDialog(SystemCourseDetailsActivity.this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String platformName) {
                final String[] ivUrl = new String[]{course.getCoverImageUrl()};// 分享图片地址
                final String siteUrl = String.format("http://app.example:83/MobileNew/Share/PackageCourse.html?SharerID=%s&MsgID=%s&Type=%s", UserUtils.getInstance().getUserToken(), course.getPackageId(), course.getMainType());// 分享链接地址

                String defaultTitle = getStringRes(R.string.app_name) + "系统课";
                String shareName = TextUtils.isEmpty(course.getName()) ? defaultTitle : course.getName();
                String shareDes = "青禾系统课：青禾宝推出的高质量艺术教育系统课内容。";

                ThirdPartyShare thirdPartyShare = new ThirdPartyShare(SystemCourseDetailsActivity.this);
                thirdPartyShare.showShare(platformName, siteUrl, shareName, shareDes, ivUrl, thirdPartyShare.IMAGE_ICON_PATH);
                UserUtils.getInstance().reportOperateStatistic(course.getPackageId(), 0, 1);
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }

    private void hideControls() {
        // The top bar (back and share) stays visible until a video address was obtained (state
        // above 1), so it remains usable while loading and after failure. The bottom bar always
        // hides.
        if (playState > 1) {
            rlVideoControlTop.setVisibility(View.GONE);
        }
        llVideoControlBottom.setVisibility(View.GONE);
    }

    private void initViews() {

        ibtnVideoShare.setVisibility(View.VISIBLE);
        llVideoControlBottom.setVisibility(View.GONE);
        rlVideoCenterPlayBtn.setEnabled(false);
        llVideoPlayNotNetwork.setVisibility(View.GONE);
        ibtnVideoCenterPlay.setVisibility(View.VISIBLE);
        tvVideoPlayHint.setVisibility(View.GONE);
        ibtnTitleBarRight.setVisibility(View.GONE);

        setTitleText("课程详情");
        vSvCourseDetails.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged2(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title bar appears once the page is scrolled past 50 dp and hides above that.
                if (y > DisplayUtil.dip2px(SystemCourseDetailsActivity.this, 50)) {
                    llTitleBar.setVisibility(View.VISIBLE);
                } else {
                    llTitleBar.setVisibility(View.GONE);
                }
            }
        });
        tvCourseIntroText.setMaxLines(2);
        ivCourseTeacherUserImg.setType(0);
        rlvCourseEvaluateList.setEnabled(false);
        rlvCourseEvaluateList.setNestedScrollingEnabled(false);
        rlvCourseEvaluateList.setLayoutManager(new FullyLinearLayoutManager(this));
        tvCourseEvaluateNoContent.setVisibility(View.GONE);
        // Strike-through marks the pre-discount price.
        tvCourseBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        llCourseNodeList.setVisibility(View.GONE);
        llCourseRelevantList.setVisibility(View.GONE);
        rlvCourseRelatedList.setNestedScrollingEnabled(false);
        rlvCourseRelatedList.setLayoutManager(new FullyLinearLayoutManager(this, FullyLinearLayoutManager.HORIZONTAL, false));
        relevantListAdapter = new CourseRelevantListAdpater(this, 0);
        rlvCourseRelatedList.setAdapter(relevantListAdapter);
        relevantListAdapter.setOnItemClickListener(new CourseRelevantListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens another instance of this screen for the tapped related course, passing it
                // under the same "CourseInfo" key.
                CoursePackageModel packageModel = relevantListAdapter.getItem(position);
                if (packageModel == null) return;

                Intent intent = new Intent(SystemCourseDetailsActivity.this, SystemCourseDetailsActivity.class);
                intent.putExtra("CourseInfo", packageModel);
                startActivity(intent);
            }
        });
        nodeListAdapter = new CourseNodeListAdpater(this);
        lvCourseNodeList.setAdapter(nodeListAdapter);
        evaluateListAdapter = new EvaluateListAdpater(this);
        rlvCourseEvaluateList.setAdapter(evaluateListAdapter);

        // Registered before any nodes exist; nodeListLayoutListener removes itself after its first
        // run.
        lvCourseNodeList.addOnLayoutChangeListener(nodeListLayoutListener);

        playerWidth = (int) DisplayUtil.getScreenWidth(this);
        // The 16:9 height uses integer division: a width of 1080 gives 1080 / 16 = 67, times 9 =
        // 603 px rather than 607.5.
        rlCoursePlayerLayout.getLayoutParams().height = (playerWidth / 16) * 9;
        rlCoursePlayerLayout.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                return false;
            }
        });

        player = new IjkMediaPlayer();
        //设置视频流类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);

        // The texture listener is set before any playback, so the Surface exists, or will be
        // attached, by the time startPlayback runs.
        tvVideoPlay.setSurfaceTextureListener(this);
        initPlayerListeners();
        initSeekBarListener();

        // Binds the passed-in model at once, so the page is filled before the detail request
        // replies.
        course = (CoursePackageModel) getIntent().getSerializableExtra("CourseInfo");
        bindCourseData();
        if (course != null) {
            llListLoading.setVisibility(View.VISIBLE);
            courseManager.getCourseDetail2(18040, course.getPackageId());
        }
    }

    private void togglePlayPause() {
        // Decides by the player's own isPlaying rather than by playState. Pausing sets 4, cancels
        // both timers and keeps the controls shown. Resuming sets 3, starts the loop and a 5 s
        // auto-hide, and hides the thumbnail, which is still visible after an error or before the
        // first play.
        if (player == null) return;
        if (player.isPlaying()) {
            playState = 4;
            player.pause();
            ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_icon);
            progressHandler.removeMessages(1);
            progressHandler.removeMessages(2);
            showControls();
        } else {
            playState = 3;
            player.start();
            ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_pause_icon);
            progressHandler.sendEmptyMessage(1);
            progressHandler.sendEmptyMessageDelayed(2, 5000);
            ivVideoThumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the vertical connector beside the node list once: its height is the list height minus
     * the last row's measured height, so the line ends at the last node. For example, a 600 px
     * list with a 120 px last row gives a 480 px line, offset 8 dp from the top and 39.5 dp from
     * the left. It relies on the last row already being a laid-out child.
     */
    private View.OnLayoutChangeListener nodeListLayoutListener = new View.OnLayoutChangeListener() {
        int lineHeight = 0;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            lineHeight = lvCourseNodeList.getHeight();
            View itemLay = lvCourseNodeList.getChildAt(nodeListAdapter.getCount() - 1);
            lineHeight = lineHeight - itemLay.getMeasuredHeight();
            RelativeLayout.LayoutParams lineParamst = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(SystemCourseDetailsActivity.this, 2), lineHeight);
            lineParamst.topMargin = DisplayUtil.dip2px(SystemCourseDetailsActivity.this, 8);
            lineParamst.leftMargin = DisplayUtil.dip2px(SystemCourseDetailsActivity.this, 39.5f);
            vNodeListItemLine.setLayoutParams(lineParamst);
            lvCourseNodeList.removeOnLayoutChangeListener(nodeListLayoutListener);
        }
    };

    /**
     * H:mm:ss formatter for times of an hour or more. The initializer block sets GMT+8, which the
     * 8-hour subtraction in each format call depends on.
     */
    private DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    { timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8")); }

    private void bindCourseData() {
        // Copies the model into the views. It runs with the Intent model and again with each
        // detail reply, so most branches set visibility both ways.
        if (course == null) return;
        GlideApp.with(this)
                .load(course.getCoverImageUrl())
                .thumbnail(0.1f)
                .fallback(R.mipmap.xyb_default_image)
                .placeholder(R.mipmap.xyb_default_image)
                .error(R.mipmap.xyb_default_image)
                .into(ivVideoThumbnail);

        tvCourseTitle.setText(TextUtils.isEmpty(course.getName()) ? "" : course.getName());
        tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习", course.getPartsCount(), course.getReadCount()));
        tvCourseIntroText.setText(TextUtils.isEmpty(course.getInfo()) ? "" : course.getInfo());
        // Posted so the line count is read after the text is laid out; the expand arrow appears
        // only when the count exceeds 2.
        tvCourseIntroText.post(new Runnable() {
            @Override
            public void run() {
                int lineNum = tvCourseIntroText.getLineCount();
                ibtnCourseIntroArrowsShow.setVisibility(lineNum > 2 ? View.VISIBLE : View.GONE);
            }
        });
        // A bought or free course (final price 0 or less) shows the start button; otherwise the
        // purchase info shows. For example, isBought 0 with a final price of 0 shows start.
        btnCourseStartStudy.setVisibility(course.getIsBought() == 1 || course.getFinallyPrice() <= 0 ? View.VISIBLE : View.GONE);
        llCoursePurchaseInfo.setVisibility(course.getIsBought() == 1 || course.getFinallyPrice() <= 0 ? View.GONE : View.VISIBLE);
        // The pricing extras are first reset to hidden. Then cheapType 1 shows the discount text,
        // 2 the struck-through original price, and 3 the original price plus the activity name;
        // any other value shows only the final price.
        if (course.getIsBought() == 0 && course.getFinallyPrice() > 0) {
            tvCoursePrice.setText(String.valueOf(course.getFinallyPrice()));
            tvCourseReadNum.setText(String.format("已有%s人已学习", course.getReadCount()));
            tvCourseDiscount.setVisibility(View.GONE);
            tvCourseBeforePrice.setVisibility(View.GONE);
            tvCourseEventsName.setVisibility(View.GONE);
            switch (course.getCheapType()) {
                case 1://折扣
                    tvCourseDiscount.setVisibility(View.VISIBLE);
                    tvCourseDiscount.setText(String.format("折扣：%s", course.getDiscountStr()));
                    break;
                case 2:
                    tvCourseBeforePrice.setVisibility(View.VISIBLE);
                    tvCourseBeforePrice.setText(String.format("￥%s", course.getOriginalPrice()));
                    break;
                case 3://活动
                    tvCourseBeforePrice.setVisibility(View.VISIBLE);
                    tvCourseBeforePrice.setText(String.format("￥%s", course.getOriginalPrice()));
                    tvCourseEventsName.setVisibility(View.VISIBLE);
                    tvCourseEventsName.setText(TextUtils.isEmpty(course.getActiveName()) ? "" : course.getActiveName());
                    break;
            }
        }
        // The teacher block shows only when a user id exists; the intro text goes through
        // XYBUtils.decodeUnicodeEscapes before display.
        if (!TextUtils.isEmpty(course.getUserId())) {
            llCourseTeacherInfo.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(course.getHeadPhotoUrl())
                    .thumbnail(0.1f)
                    .fallback(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(ivCourseTeacherUserImg);

            tvCourseTeacherUserName.setText(TextUtils.isEmpty(course.getUserName()) ? "" : course.getUserName());
            String intro = !TextUtils.isEmpty(course.getUserMsg()) ? course.getUserMsg() : "";
            intro = XYBUtils.decodeUnicodeEscapes(intro);
            tvCourseTeacherUserIntro.setText(intro);
        } else {
            llCourseTeacherInfo.setVisibility(View.GONE);
        }
        // With evaluations, the list and the "more" button show; without them, only the empty hint
        // shows.
        if (course.getEvaluateList() != null && course.getEvaluateList().size() > 0) {
            tvCourseEvaluateNoContent.setVisibility(View.GONE);
            rlvCourseEvaluateList.setVisibility(View.VISIBLE);
            tvCourseEvaluateMoreBtn.setVisibility(View.VISIBLE);
            evaluateListAdapter.setData(course.getEvaluateList());
        } else {
            tvCourseEvaluateNoContent.setVisibility(View.VISIBLE);
            rlvCourseEvaluateList.setVisibility(View.GONE);
            tvCourseEvaluateMoreBtn.setVisibility(View.GONE);
        }
        // The node list is shown only when nodes exist, and a later bind does not hide it again.
        if (course.getNodeList() != null && course.getNodeList().size() > 0) {
            llCourseNodeList.setVisibility(View.VISIBLE);
            nodeListAdapter.setNodes(course.getNodeList());
            ibtnVideoCenterPlay.setVisibility(View.VISIBLE);
        }
        // No media id means there is nothing to play: state 1 hides the play button and keeps the
        // bottom control bar from appearing. Otherwise, the network hint appears when
        // Utils.getNetworkType returns 1 and the user has not ticked the hint setting.
        if (TextUtils.isEmpty(course.getPlayMediaId())) {
            ivVideoThumbnail.setVisibility(View.VISIBLE);
            ibtnVideoCenterPlay.setVisibility(View.GONE);
            rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
            playState = 1;//没有可播放的视频
        } else {
            if (Utils.getNetworkType(this) == 1 && !AppConfig.getInstance().isPlayHintDialog()) {
                llVideoPlayNotNetwork.setVisibility(View.VISIBLE);
            } else {
                llVideoPlayNotNetwork.setVisibility(View.GONE);
            }
        }
    }

    private void showControls() {
        // The bottom bar shows only past state 1; the top bar always shows.
        if (playState > 1) {
            llVideoControlBottom.setVisibility(View.VISIBLE);
        }
        rlVideoControlTop.setVisibility(View.VISIBLE);
    }

    private void startPlayback() {
        // Reached from the video-info reply. An empty address, or an IOException from
        // setDataSource, puts the view into the failure state (1). Otherwise it attaches the
        // current surface, prepares asynchronously and sets 3 right away, so onPrepared and the
        // buffering callbacks treat the video as playing.
        if (TextUtils.isEmpty(videoUrl)) {
            llVideoLoadLayout.setVisibility(View.GONE);
            rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
            ibtnVideoCenterPlay.setVisibility(View.GONE);
            tvVideoPlayHint.setVisibility(View.VISIBLE);
            tvVideoPlayHint.setText("加载失败\n未获取到播放地址");
            playState = 1;
            return;
        }

        if (player == null) return;

        rlVideoCenterPlayBtn.setVisibility(View.GONE);
        tvVideoLoadHint.setText("开始播放");
        llVideoLoadLayout.setVisibility(View.VISIBLE);

        try {
            player.setDataSource(videoUrl);
            player.setSurface(surface);
            player.prepareAsync();
            playState = 3;
        } catch (IOException e) {
            llVideoLoadLayout.setVisibility(View.GONE);
            rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
            ibtnVideoCenterPlay.setVisibility(View.GONE);
            tvVideoPlayHint.setVisibility(View.VISIBLE);
            tvVideoPlayHint.setText("加载失败\n播放异常");
            playState = 1;
        }
    }

    public void initHttpCallback() {
        // Builds the shared callback and the manager only once, then always re-inits the manager
        // with this activity and the callback. On success, 18040 replaces course, rebinds and
        // chains the related-list request; 18027 fills the related courses; 4125 sets state 2 and
        // starts playback.
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestType, Object responseObject) {
                    if (requestType == 18040) {//系统课详情
                        course = (CoursePackageModel) responseObject;
                        bindCourseData();
                        courseManager.getCourseRelevantList2(18027, course.getPackageId());
                    } else if (requestType == 18027) {//相关课程列表
                        llListLoading.setVisibility(View.GONE);
                        ArrayList<CoursePackageModel> models = (ArrayList<CoursePackageModel>) responseObject;
                        if (models != null && models.size() > 0) {
                            llCourseRelevantList.setVisibility(View.VISIBLE);
                            // Adds related courses only while the adapter is empty, so detail
                            // reloads from onResume or onActivityResult do not duplicate them.
                            if (relevantListAdapter.getItemCount() == 0) relevantListAdapter.addPackages(models);
                            rlVideoCenterPlayBtn.setEnabled(true);
                        } else {
                            llCourseRelevantList.setVisibility(View.GONE);
                        }
                    } else if (requestType == 4125) {//视频详情
                        playState = 2;
                        VideoInfoModel videoInfoModel = (VideoInfoModel) responseObject;
                        if (videoInfoModel != null && !TextUtils.isEmpty(videoInfoModel.getVideoPath())) {
                            // The playable address comes from UserUtils.decryptWithKey, given the
                            // video id and path. If the path is missing, videoUrl keeps its
                            // previous value and startPlayback decides what happens.
                            videoUrl = UserUtils.getInstance().decryptWithKey(1, videoInfoModel.getVideoID(), videoInfoModel.getVideoPath());
                        }
                        startPlayback();
                    }
                }

                @Override
                public void onFailure(int requestType, Object message) {
                    // Any failure hides the list loading view. A video-info failure is shown in
                    // the player area with state 1; any other failure raises an alert with the
                    // message.
                    llListLoading.setVisibility(View.GONE);
                    if (requestType == 4125) {
                        llVideoLoadLayout.setVisibility(View.GONE);
                        rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
                        ibtnVideoCenterPlay.setVisibility(View.GONE);
                        tvVideoPlayHint.setVisibility(View.VISIBLE);
                        tvVideoPlayHint.setText("加载失败\n" + message.toString());
                        playState = 1;
                        return;
                    }
                    showAlert(message.toString());
                }

                @Override
                public void onSuccessCode(int requestType, int code) {
                }
            };
        }
        if (courseManager == null) {
            courseManager = new CourseManages();
        }
        courseManager.init(SystemCourseDetailsActivity.this, httpCallback);
    }

    private void updatePlayerLayout(boolean isCenter) {
        // The width always follows the current display. The portrait height is 16:9 of the width
        // captured at init, and the landscape height is the full display height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        ViewGroup.LayoutParams layoutParams = rlCoursePlayerLayout.getLayoutParams();
        layoutParams.width = width;
        if (isCenter) {
            layoutParams.height = (playerWidth / 16) * 9;
        } else {
            layoutParams.height = height;
        }
        rlCoursePlayerLayout.setLayoutParams(layoutParams);
    }
}
