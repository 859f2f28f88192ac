/*
 * Plays a course package's videos node by node with an IjkMediaPlayer drawn on a TextureView,
 * above a node list and a paged comment list. onCreate runs initCallbacks and then initViews,
 * which reads the CourseInfo extra and calls showCourseInfo. That method picks a node and calls
 * playNode, which resolves the media address and requests the node's comments. startPlayback runs
 * only on the center button, a node tap or auto-advance. A refresh or a sent comment calls
 * refreshList(true), whose node-list reply reruns showCourseInfo. The shared playState decides
 * which controls show, when the player is released and whether playback resumes, and a Handler
 * drives progress ticks and auto-hiding.
 */
package com.xy.xyb.activity.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.ui.CustomScrollView;
import com.xy.ui.ExtButton;
import com.xy.ui.MyListView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Log;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CommentListAdpater;
import com.xy.xyb.adapter.course.SystemNodeListAdpater;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.db.ReadPositionHelper;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.CourseCommentModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.NodeInfoModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements SurfaceTextureListener itself, so the Surface handed to the player follows the
 * lifetime of tvVideoPlay's texture.
 */
public class SystemCoursePlayerActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    TextureView tvVideoPlay;
    LinearLayout llVideoLoadLayout;
    TextView tvVideoLoadHint;
    ProgressBar pbVideoVolumeProgress;
    LinearLayout llVideoPlayerVolume;
    ProgressBar pbVideoLightspotProgress;
    LinearLayout llVideoPlayerLightspot;
    RelativeLayout rlVideoControlTop;
    ImageButton ibtnVideoBack;
    TextView tvCoursePlayerTitle;
    RelativeLayout rlVideoCenterPlayBtn;
    LinearLayout llVideoControlBottom;
    ImageButton ibtnVideoPlayOrPause;
    SeekBar sbVideoProgress;
    TextView tvVideoPlayTime;
    TextView tvVideoTotalTime;
    ImageButton ibtnVideoIsFullscreen;
    RelativeLayout rlCoursePlayerLayout;
    MyListView lvCoursePlayerNodeList;
    SmartRefreshLayout refreshLayout;
    LinearLayout llListLoading;
    MyListView lvCoursePlayerCommentList;
    TextView tvCoursePlayerNotComment;
    TextView tvGetListInfoHint;
    LinearLayout llVideoPlayNotNetwork;
    ImageButton ibtnVideoCenterPlay;
    TextView tvVideoPlayHint;
    ImageView ivVideoThumbnail;
    EditText etCoursePlayerContent;
    TextView tvVideoPlayerFast;
    ExtButton btnCoursePlayerSend;
    TextView tvNetworkNotHint;

    /**
     * Formats times of an hour or more. With the zone set to GMT+8 below, the epoch reads 8:00, so
     * new Date(ms - 28800000) prints as the H:mm:ss of ms. For example, 3725000 ms gives
     * Date(-25075000), shown as 1:02:05. Only the time of day is printed, so this holds for values
     * under 24 hours.
     */
    private DateFormat timeFormat=new SimpleDateFormat("H:mm:ss");
    { timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8")); }
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    /**是否全屏*/
    private boolean fullScreen = false;
    /**播放器表面*/
    private Surface surface;
    /**播放器*/
    private IjkMediaPlayer mediaPlayer;
    /**
     * Duration in ms, taken in onPrepared. It is also the SeekBar max, so SeekBar progress is in
     * milliseconds.
     */
    private long videoDuration=0;
    /**
     * A gesture seek target picked in showSeekHint. onTouchEvent seeks to it once more when the
     * finger lifts.
     */
    private long seekTarget=0;
    /**
     * scrolling locks a fullscreen drag into horizontal seeking until ACTION_UP, so a drag that
     * began as a seek never turns into volume or brightness changes.
     */
    private boolean seeking=false,scrolling=false;
    /**
     * Position in ms captured in onPause. onResume only seeks back when it is above zero, and
     * onSurfaceTextureDestroyed keeps the Surface reference while it is.
     */
    private long savedPosition;
    /**
     * Measured once in initViews. It sets the 16:9 portrait height and the 65% split between the
     * volume and brightness gesture zones.
     */
    private int screenWidth=0;
    private CoursePackageModel courseModel;
    /**
     * Comes from the OperateType extra. The value 1 makes showCourseInfo start at the node whose
     * id is in the NodeId extra.
     */
    private int operateType;
    private CourseManages courseManager;
    private OnHttpRequestCallback httpCallback;
    private OnListInfoItemLoadListener listLoadListener;
    private SystemNodeListAdpater nodeListAdapter;
    private CommentListAdpater commentAdapter;
    /**
     * Set while a node-list or comment request is pending. refreshList and onLoadMore send no new
     * request while it is true, and the success and failure callbacks clear it.
     */
    private boolean loading;
    /**播放地址*/
    private String videoUrl;
    /**0:初始 1:封面 2:准备 3:播放 4:暂停 5:停止,6:切换小节*/
    private int playState;
    /**
     * Index of the current node in the node list. nodeId holds that node's id and is used for
     * comments, read status and statistics.
     */
    private int nodeIndex;
    private String nodeId;
    private AudioManager audioManager;
    /**
     * currentVolume is a 0–100 percentage of maxVolume, not a stream index. For example, stream
     * volume 7 of 15 gives 7*100/15 = 46.
     */
    private int currentVolume,maxVolume;
    /**
     * Brightness on a 0–255 scale, seeded from the system setting.
     */
    private int brightness;
    CustomScrollView vSvCoursePlayer;

    @Override
    public void onBackPressed(){
        if(fullScreen){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                rlVideoControlTop.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updateLayoutSize(true);
                ibtnVideoIsFullscreen.setImageResource(R.mipmap.video_player_fullscreen);
                fullScreen = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updateLayoutSize(false);
                ibtnVideoIsFullscreen.setImageResource(R.mipmap.video_player_shrinkscreen);
                fullScreen = true;
                break;
        }
        // While playing, the pending auto-hide (message 2) is restarted so it fires five seconds
        // after the rotation.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2,5000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_player_system);
        initCallbacks();
        initViews();
    }

    @Override
    public void onDestroy(){
        if(mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        if(mediaPlayer!=null){
            savedPosition=mediaPlayer.getCurrentPosition();
            if(mediaPlayer.isPlaying()) mediaPlayer.pause();
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(surface!=null&&mediaPlayer!=null){
            if(playState==3||playState==4){
                if(savedPosition>0){
                    mediaPlayer.seekTo(savedPosition);
                    sbVideoProgress.setProgress((int) savedPosition);
                    if(playState==3) {
                        mediaPlayer.start();
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h){
        Log.error("SystemCourseDetailsActivity", "调用了surfaceCreated");
        surface=new Surface(st);
        if(mediaPlayer==null) return;
        mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st){
        Log.error("SystemCourseDetailsActivity","调用了surfaceDestroyed开始");
        if(savedPosition>0) return false;
        surface=null;
        Log.error("SystemCourseDetailsActivity","调用了surfaceDestroyed结束");
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.error("SystemCourseDetailsActivity","调用了onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.error("SystemCourseDetailsActivity","调用了onSurfaceTextureUpdated");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(gestureDetector!=null) gestureDetector.onTouchEvent(event);
        if(event.getAction()== MotionEvent.ACTION_UP){
            tvVideoPlayerFast.setVisibility(View.GONE);
            scrolling=false;
            if(seeking) {
                mediaPlayer.seekTo(seekTarget);
                seeking=false;
            }
        }
        return super.onTouchEvent(event);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    //更新播放进度
                    if(mediaPlayer==null) return;
                    long p=mediaPlayer.getCurrentPosition();
                    sbVideoProgress.setProgress((int) p);
                    tvVideoPlayTime.setText(DateTimeUtils.formatMinuteSecond(p));
                    long d=mediaPlayer.getDuration();
                    // Keeps ticking while the position is within the duration. Pause, buffering
                    // start, completion and onPause also stop the tick.
                    if(p<=d) {
                        handler.sendEmptyMessageDelayed(1,500);
                    }
                    break;
                case 2:
                    hideControls();
                    break;
                case 3:
                    llVideoPlayerVolume.setVisibility(View.GONE);
                    llVideoPlayerLightspot.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.ibtn_video_play_or_pause:
                togglePlayPause();
                break;
            case R.id.ibtn_video_is_fullscreen:
                if(!fullScreen) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换为水平
                else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ibtn_video_back:
                // In fullscreen, the on-screen back button only rotates to portrait, just like the
                // system back key.
                if(fullScreen) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else onBackPressed();
                break;
            case R.id.ibtn_video_center_play:
                // Ignored while already playing. Audio playing through the application's audio
                // binder is paused first, so audio and video do not sound together.
                if(playState==3) return;
                if(MyAppApplication.getInstance().getAudioPlayBinder()!=null) MyAppApplication.getInstance().getAudioPlayBinder().pause();
                startPlayback();
                break;
            case R.id.tv_video_play_network_not_hint:
                // Flips the selected state and stores it through setPlayHintDialog. showCourseInfo
                // reads it back through isPlayHintDialog to decide whether the network warning
                // appears.
                tvNetworkNotHint.setSelected(!tvNetworkNotHint.isSelected());
                AppConfig.getInstance().setPlayHintDialog(tvNetworkNotHint.isSelected());
                break;
            case R.id.btn_course_player_send:
                sendComment();
                break;
        }
    }

    /**初始化手势识别*/
    private void initGestureDetector(){
        gestureDetector=new GestureDetector(this, (gestureListener=new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps before playback (states 0–2) are not consumed. After that, a tap toggles
                // the controls, and showing them schedules an auto-hide after 5 seconds.
                if(playState<3) return false;
                if(llVideoControlBottom.getVisibility()==View.VISIBLE){
                    handler.removeMessages(2);
                    hideControls();
                }else{
                    showControls();
                    handler.sendEmptyMessageDelayed(2, 5000);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                // Volume, brightness and seek gestures work only in fullscreen.
                if(!fullScreen) return false;
                float p1X=event1.getX(),p1Y=event1.getY();
                float p2X=event2.getX(),p2Y=event2.getY();
                // dX and dY measure from the first down event, while distanceX and distanceY are
                // per-step deltas. Vertical mode needs a mostly vertical step and no active seek
                // lock.
                float dX=Math.abs(p1X-p2X),dY=Math.abs(p1Y-p2Y);
                //判断左右滑动还是上下滑动
                if(Math.abs(distanceX)<Math.abs(distanceY)&&!scrolling){
                    // distanceY is the previous Y minus the current Y, so a positive value means
                    // the finger moved up. The right 35% of screenWidth adjusts volume and the
                    // rest adjusts brightness, one unit per scroll event.
                    if(distanceY>0){
                        //上滑
                        if(p1X>=screenWidth*0.65) adjustVolume(1);
                        else adjustBrightness(1);
                    }else{
                        //下滑
                        if(p1X>=screenWidth*0.65) adjustVolume(-1);
                        else adjustBrightness(-1);
                    }
                }else{
                    //左右滑动
                    if(dX>dY){
                        // Once a drag turns horizontal, it stays a seek until ACTION_UP clears
                        // scrolling.
                        scrolling=true;
                        seekByGesture(p1X,p2X);
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /**初始化播放器侦听器*/
    private void initPlayerListeners() {
        // Must run for every new IjkMediaPlayer, because playNode releases the player and
        // startPlayback then builds a fresh one without these listeners.
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Once prepared, the cover, center button, loader and network views are hidden,
                // the controls show, the tick starts and auto-hide is scheduled.
                ivVideoThumbnail.setVisibility(View.GONE);
                rlVideoCenterPlayBtn.setVisibility(View.GONE);
                llVideoLoadLayout.setVisibility(View.GONE);
                llVideoPlayNotNetwork.setVisibility(View.GONE);
                showControls();
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessageDelayed(2, 5000);
                ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_pause_icon);
                videoDuration=iMediaPlayer.getDuration();
                // The SeekBar max is the duration in ms cast to int, so progress values and seeks
                // from the bar are in ms.
                sbVideoProgress.setMax((int) videoDuration);
                // Under one hour (3600000 ms) the total uses formatMinuteSecond. At an hour or
                // more it uses timeFormat with the 8-hour offset described at its field.
                tvVideoTotalTime.setText(String.format("/%s",(videoDuration-3600000<0)?
                        DateTimeUtils.formatMinuteSecond(videoDuration):timeFormat.format(new Date(videoDuration-28800000))));
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                // Each buffering update resets the hint text. The text is only seen while
                // llVideoLoadLayout is visible.
                tvVideoLoadHint.setText("正在缓冲");
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                switch(what){
                    // Buffering start stops the tick and auto-hide, shows the loader and pauses
                    // the player.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                        tvVideoLoadHint.setText("开始缓冲");
                        llVideoLoadLayout.setVisibility(View.VISIBLE);
                        iMediaPlayer.pause();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessageDelayed(2, 5000);
                        // Restarts only if the intended state is still playing (3), so a user
                        // pause made during buffering is kept.
                        if(playState==3) iMediaPlayer.start();
                        llVideoLoadLayout.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Falls back to the cover state (1) with a failure message. The center play button
                // stays hidden until playNode makes it visible again, for example after a node
                // tap.
                ibtnVideoCenterPlay.setVisibility(View.GONE);
                tvVideoPlayHint.setVisibility(View.VISIBLE);
                tvVideoPlayHint.setText("播放失败\nERROR：what");
                ivVideoThumbnail.setVisibility(View.VISIBLE);
                llVideoLoadLayout.setVisibility(View.GONE);
                rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
                playState=1;
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Pins the bar and elapsed label to the end, stops both timers and marks the state
                // as stopped (5).
                sbVideoProgress.setProgress((int) iMediaPlayer.getDuration());
                tvVideoPlayTime.setText(DateTimeUtils.formatMinuteSecond(iMediaPlayer.getDuration()));
                handler.removeMessages(1);
                handler.removeMessages(2);
                ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_icon);
                playState=5;
                // On the last node, the controls stay up and EvaluateSendActivity opens with the
                // package id. Otherwise the next node is selected and played, and state 6 makes
                // playNode release this player and save the position. With an empty adapter the
                // count is 0, so neither branch runs.
                if(nodeIndex==nodeListAdapter.getCount()-1){
                    //最后一课
                    showControls();
                    Intent intent=new Intent(SystemCoursePlayerActivity.this,EvaluateSendActivity.class);
                    intent.putExtra("PackageID",courseModel.getPackageId());
                    startActivity(intent);
                }else if(nodeIndex<nodeListAdapter.getCount()-1){
                    //未完
                    nodeIndex++;
                    NodeInfoModel node=nodeListAdapter.getItem(nodeIndex);
                    nodeListAdapter.selectNode(nodeIndex);
                    playState=6;
                    playNode(node,true);
                }
            }
        });
    }

    /**初始化SeekBar*/
    private void initSeekBar(){
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for the tick's setProgress calls, so the labels follow
                // both. The elapsed label switches format at one hour, like the total.
                int i=seekBar.getProgress();
                tvVideoPlayTime.setText((i-3600000<0)?DateTimeUtils.formatMinuteSecond(i):timeFormat.format(new Date(i-28800000)));
                tvVideoTotalTime.setText(String.format("/%s",(videoDuration-3600000<0)?
                        DateTimeUtils.formatMinuteSecond(videoDuration):timeFormat.format(new Date(videoDuration-28800000))));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the tick so it does not move the thumb under the finger.
                handler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mediaPlayer==null) return;
                // Seeks only on release. The tick restarts only while playing, and removing it
                // first avoids two chained ticks.
                mediaPlayer.seekTo(seekBar.getProgress());
                if(playState==3) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**设置监听*/
    private void initCallbacks() {
        // The callbacks are built once and reused, and courseManager is bound to them again on
        // each call.
        if(httpCallback==null) httpCallback=new OnHttpRequestCallback() {
            @Override
            public void onSuccess(int code, Object obj) {
                SysAlertDialog.dismissProgressDialog();
                // Node-list reply: only the main type, cover and node list (when non-null) are
                // copied into the intent-supplied model. showCourseInfo then reselects the node
                // and reloads its comments.
                if(code==18015){
                    //获取课程小节列表
                    CoursePackageModel info=(CoursePackageModel) obj;
                    courseModel.setMainType(info.getMainType());
                    courseModel.setCoverImageUrl(info.getCoverImageUrl());
                    if(info.getNodeList()!=null){
                        courseModel.setNodeList(info.getNodeList());
                    }
                    showCourseInfo();
                }else if(code==18920){
                    //发送成功
                    etCoursePlayerContent.setText("");
                    vSvCoursePlayer.fullScroll(View.FOCUS_UP);
                    showAlert(obj.toString());
                    refreshList(true);
                }
            }

            @Override
            public void onFailure(int code, Object obj) {
                SysAlertDialog.dismissProgressDialog();
                // For the node-list request, loading is cleared so that later refreshes can run.
                if(code==18015) {
                    loading=false;
                    refreshLayout.f();
                }
                // With no network (type 0), a node-list failure shows inline. Any other failure
                // becomes an alert with the reply object's text.
                if(code==18015&&Utils.getNetworkType(SystemCoursePlayerActivity.this) == 0) {
                    tvGetListInfoHint.setVisibility(View.VISIBLE);
                    tvGetListInfoHint.setText(getString(R.string.not_network));
                }else showAlert(obj.toString());
            }

            @Override
            public void onSuccessCode(int progress, int max) {}
        };
        if(listLoadListener==null) listLoadListener=new OnListInfoItemLoadListener() {
            // Buffers one page of comments between onStart and onListLoaded. onStart empties it,
            // so each page is added to the adapter once.
            private ArrayList<CourseCommentModel> comments;
            @Override
            public void onStart() {
                if(comments==null) comments=new ArrayList<CourseCommentModel>();
                if(comments.size()>0) comments.clear();
            }

            @Override
            public void onItemLoaded(Object obj) {
                CourseCommentModel info=(CourseCommentModel)obj;
                comments.add(info);
            }

            @Override
            public void onListLoaded(boolean isRefresh) {
                loading=false;
                refreshLayout.c();
                tvGetListInfoHint.setVisibility(View.GONE);
                // A refresh replaces the adapter contents, while a next page appends to them.
                if(isRefresh) commentAdapter.clear();
                if(comments!=null){
                    // A page shorter than getPageSize takes the e() branch and a full page takes
                    // d(). For example, with a page size of 20, a page of 12 comments calls e().
                    commentAdapter.addComments(comments);
                    //判断是否需要显示加载更多
                    if(comments.size()<courseManager.getPageSize()) refreshLayout.e();
                    else refreshLayout.d();
                }
                //判断是否需要添加刷新布局功能
                if(commentAdapter.getCount()>=courseManager.getPageSize()){
                    // d(true) is called only once the adapter holds at least one full page.
                    refreshLayout.d(true);
                }
                // The no-comments text shows exactly when the adapter is empty. The input,
                // disabled in initViews, is enabled only after a comment load succeeds.
                tvCoursePlayerNotComment.setVisibility(commentAdapter.getCount()>0? View.GONE:View.VISIBLE);
                etCoursePlayerContent.setEnabled(true);
            }

            @Override
            public void onLoadError(boolean refresh, int errorCode, String errorMsg) {
                loading=false;
                refreshLayout.c();
                tvCoursePlayerNotComment.setVisibility(View.GONE);
                // When comments are already shown, an error becomes an alert. Otherwise the inline
                // hint reports no network (type 0) or a server error.
                if(commentAdapter.getCount()>0){
                    showAlert(errorMsg);
                }else{
                    tvGetListInfoHint.setVisibility(View.VISIBLE);
                    if(Utils.getNetworkType(SystemCoursePlayerActivity.this) == 0)
                        tvGetListInfoHint.setText(getString(R.string.not_network));
                    else tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                }
            }
        };
        if(courseManager==null) courseManager=new CourseManages();
        courseManager.init(SystemCoursePlayerActivity.this,httpCallback);
        courseManager.initListListener(SystemCoursePlayerActivity.this,listLoadListener);
    }

    /**初始化界面*/
    private void initViews(){
        // Controls, node list, hints and comment input start hidden or disabled, and are shown as
        // node and comment data arrive.
        llVideoControlBottom.setVisibility(View.GONE);
        llListLoading.setVisibility(View.GONE);
        tvCoursePlayerNotComment.setVisibility(View.GONE);
        tvGetListInfoHint.setVisibility(View.GONE);
        lvCoursePlayerNodeList.setVisibility(View.GONE);
        btnCoursePlayerSend.setEnabled(false);
        etCoursePlayerContent.setEnabled(false);
        llVideoPlayNotNetwork.setVisibility(View.GONE);
        ibtnVideoCenterPlay.setVisibility(View.VISIBLE);
        tvVideoPlayHint.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new MaterialHeader(this).b(false));
        refreshLayout.d(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ignored while another request is pending.
                if(!loading) courseManager.loadNextPage();
            }
        });
        //初始化文本输入侦听器
        etCoursePlayerContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send or done on the keyboard hides the keyboard and sends. The listener returns
                // true for every action, consuming it.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if(imm!=null){
                        imm.hideSoftInputFromWindow(etCoursePlayerContent.getWindowToken(),0);
                    }
                    sendComment();
                }
                return true;
            }
        });
        //设置文本监听
        etCoursePlayerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the raw length, so whitespace-only text enables send; sendComment rejects
                // such text after trimming.
                btnCoursePlayerSend.setEnabled(editable.length()>0);
                int selStart=etCoursePlayerContent.getSelectionStart();
                int selEnd=etCoursePlayerContent.getSelectionEnd();
                final long size= Utils.getDisplayLength(etCoursePlayerContent.getText().toString());
                // Limit is 140 display units; the text just before the cursor is cut back until the
                // rest fits, and the cursor kept.
                if(size>140L){
                    showAlert("字数超出限制");
                    editable.delete(Utils.getFitDeleteStart(editable, selStart, selEnd, 140L), selEnd);
                    etCoursePlayerContent.setTextKeepState(editable);
                }
            }
        });
        //设置小节列表点击事件侦听
        lvCoursePlayerNodeList.setOnItemClickListener((adapterView, view, i, l) -> {
            // Tapping a node plays it at once. State 6 tells playNode to release the old player,
            // save the position and reload comments.
            NodeInfoModel node= nodeListAdapter.getItem(i);
            nodeListAdapter.selectNode(i);
            nodeIndex=i;
            playState=6;
            playNode(node,true);
        });
        //初始化适配器
        nodeListAdapter=new SystemNodeListAdpater(SystemCoursePlayerActivity.this);
        lvCoursePlayerNodeList.setAdapter(nodeListAdapter);
        commentAdapter=new CommentListAdpater(SystemCoursePlayerActivity.this);
        lvCoursePlayerCommentList.setAdapter(commentAdapter);
        //动态设置播放窗口高度
        screenWidth=(int) DisplayUtil.getScreenWidth(SystemCoursePlayerActivity.this);
        // Integer division rounds at the first step: a width of 1080 gives 1080/16 = 67, times 9 =
        // 603.
        int height=screenWidth/16*9;
        ViewGroup.LayoutParams params=rlCoursePlayerLayout.getLayoutParams();
        params.height=height;
        // The Surface arrives later, through onSurfaceTextureAvailable.
        tvVideoPlay.setSurfaceTextureListener(this);
        initAudio();
        //初始化播放器
        mediaPlayer=new IjkMediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        initPlayerListeners();
        initSeekBar();
        initGestureDetector();
        Intent intent=getIntent();
        // CourseInfo must be present, since showCourseInfo, playNode and refreshList use
        // courseModel directly.
        courseModel=(CoursePackageModel) intent.getSerializableExtra("CourseInfo");
        operateType=intent.getIntExtra("OperateType",0);
        // Shows what the intent's model already holds. refreshList(false) sends no request itself
        // and only calls the layout's a().
        showCourseInfo();
        refreshList(false);
    }

    private void initAudio(){
        audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is stored as a percentage: with a max of 15 and a current volume of 9, this gives
        // 9*100/15 = 60.
        currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*100/maxVolume;
        // Brightness is read from the system setting, or 255 if it cannot be read.
        brightness=readScreenBrightness();
    }

    /**调整音量*/
    private void adjustVolume(int val){
        // Each step is 1 percent, converted back with integer division. With a max of 15, going
        // from 60 to 61 still gives 61*15/100 = 9, so the stream index changes only every few
        // steps.
        currentVolume+=val;
        if(currentVolume>100) currentVolume=100;
        else if(currentVolume<0) currentVolume=0;
        pbVideoVolumeProgress.setProgress(currentVolume);
        int volume=currentVolume*maxVolume/100;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);
        // Restarting message 3 keeps the overlay visible until one second after the last change.
        handler.removeMessages(3);
        llVideoPlayerVolume.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(3,1000);
    }

    /**调整亮度*/
    private void adjustBrightness(int val){
        // brightness is an int, so += truncates: 100 + 2.55 becomes 102, and 100 - 2.55 becomes
        // 97.
        float f=val*2.55f;
        brightness+=f;
        if(brightness>255) brightness=255;
        else if(brightness<=0) brightness=0;
        pbVideoLightspotProgress.setProgress(brightness*100/255);
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        //窗口亮度取值范围为0~1
        layoutParams.screenBrightness=brightness/255f;
        getWindow().setAttributes(layoutParams);
        handler.removeMessages(3);
        llVideoPlayerLightspot.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(3,1000);
    }

    /**设置视频播放高度适配*/
    private void updateLayoutSize(boolean isPortrait){
        // Width always follows the current display. The portrait height reuses the 16:9 value from
        // the startup width, while landscape fills the display height.
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w=dm.widthPixels;
        int h=dm.heightPixels;
        ViewGroup.LayoutParams params =rlCoursePlayerLayout.getLayoutParams();
        params.width=w;
        if(isPortrait){
            params.height=screenWidth/16*9;
        }else{
            params.height=h;
        }
        rlCoursePlayerLayout.setLayoutParams(params);
    }

    /**读取屏幕亮度*/
    private int readScreenBrightness(){
        int bri=255;
        try {
            bri=Settings.System.getInt(getContentResolver(),"screen_brightness");
        }catch(Exception e){
            e.printStackTrace();
        }
        return bri;
    }

    /**显示界面*/
    private void showControls(){
        // The bottom bar shows only after the cover state (2 and above). The top bar always shows.
        if(playState>1) llVideoControlBottom.setVisibility(View.VISIBLE);
        rlVideoControlTop.setVisibility(View.VISIBLE);
    }

    /**隐藏界面*/
    private void hideControls() {
        // The top bar stays visible in states 0 and 1, keeping the back button reachable on the
        // cover.
        if(playState>1) rlVideoControlTop.setVisibility(View.GONE);
        llVideoControlBottom.setVisibility(View.GONE);
    }

    /**开始播放*/
    private void startPlayback(){
        // An empty address, left by playNode when the node lacks a media id or url, returns to the
        // cover state with a message.
        if(TextUtils.isEmpty(videoUrl)){
            ivVideoThumbnail.setVisibility(View.VISIBLE);
            ibtnVideoCenterPlay.setVisibility(View.GONE);
            tvVideoPlayHint.setVisibility(View.VISIBLE);
            tvVideoPlayHint.setText("加载失败\n未获取到播放地址");
            rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
            playState=1;
            return;
        }
        rlVideoCenterPlayBtn.setVisibility(View.GONE);
        tvVideoLoadHint.setText("开始播放");
        llVideoLoadLayout.setVisibility(View.VISIBLE);
        // playNode may have released the player, and a fresh one needs its listeners again.
        if(mediaPlayer==null){
            mediaPlayer=new IjkMediaPlayer();
            mediaPlayer.setScreenOnWhilePlaying(true);
            initPlayerListeners();
        }
        try{
            mediaPlayer.setDataSource(videoUrl);
            // surface can still be null if the texture is not ready yet; onSurfaceTextureAvailable
            // attaches it later.
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            // The state becomes playing (3) as soon as preparation is requested, before
            // onPrepared, and the node is recorded with read status 1.
            playState=3;
            ReadStatusHelper.getInstance().saveState(nodeId,1);
        }catch(IOException e){
            ivVideoThumbnail.setVisibility(View.VISIBLE);
            ibtnVideoCenterPlay.setVisibility(View.GONE);
            tvVideoPlayHint.setVisibility(View.VISIBLE);
            tvVideoPlayHint.setText("加载失败\n播放异常");
            rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
            playState=1;
        }
    }

    /**切换播放暂停*/
    private void togglePlayPause(){
        // Decides from the player's isPlaying rather than from playState. Pausing leaves the
        // controls shown with no auto-hide pending.
        if(mediaPlayer==null) return;
        if(mediaPlayer.isPlaying()){
            playState=4;
            mediaPlayer.pause();
            ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_icon);
            handler.removeMessages(1);
            handler.removeMessages(2);
            showControls();
        }else{
            playState=3;
            mediaPlayer.start();
            ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_pause_icon);
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(2, 5000);
            ivVideoThumbnail.setVisibility(View.GONE);
        }
    }

    /**发送评论*/
    private void sendComment(){
        // Checks the trimmed text against the same 140-display-unit limit that is enforced while
        // typing.
        String content=etCoursePlayerContent.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            showAlert("请输入评论内容");
            etCoursePlayerContent.requestFocus();
            return;
        }
        if (Utils.getDisplayLength(content)>140L) {
            showAlert("字数不能超过140个！");
            return;
        }
        content= XYBUtils.escapeInvalidChars(content);
        SysAlertDialog.showProgress(SystemCoursePlayerActivity.this, "正在发送中...");
        // The reply comes back to httpCallback with code 18920. The comment is sent for the
        // package and the current nodeId.
        courseManager.sendCourseComment2(18920,courseModel.getPackageId(),nodeId,content);
    }

    /**获取列表信息*/
    public void refreshList(boolean showLoadingHint) {
        // false only calls the layout's a(). true starts a node-list request (code 18015) unless
        // one is already loading, in which case it calls the layout's f() instead.
        if(!showLoadingHint) refreshLayout.a();
        else{
            if(loading) refreshLayout.f();
            else{
                loading=true;
                courseManager.getCourseNodeList2(18015,courseModel.getPackageId());
            }
        }
    }

    /**播放小节*/
    private void playNode(NodeInfoModel node,boolean needPlay){
        // Releases the current player when the state is past the cover. Callers set 6 for node
        // switches, and showCourseInfo sets 0 first so a refresh keeps a playing player.
        if(playState>1&&mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        courseModel.setPlayMediaId(node.getMediaId());
        nodeId=node.getId();
        // Only switches save the node index as the package's read position. showCourseInfo
        // restores it when OperateType is not 1.
        if(playState==6){
            ReadPositionHelper.getInstance().savePosition(courseModel.getPackageId(),nodeIndex);
            refreshLayout.b();
            loading=true;
        }
        // Comments are requested for every node shown, with code 18925, and arrive through
        // listLoadListener.
        courseManager.startGetCourseCommentList2(18925,courseModel.getPackageId(),nodeId);
        UserUtils.getInstance().reportOperateStatistic(nodeId, 80001,0);
        playState=2;
        ibtnVideoCenterPlay.setVisibility(View.VISIBLE);
        tvVideoPlayHint.setVisibility(View.GONE);
        // The address is cleared first, so a node missing a media id or url leaves it empty.
        videoUrl="";
        if(!TextUtils.isEmpty(node.getMediaId())&&!TextUtils.isEmpty(node.getMediaUrl())){
            videoUrl= UserUtils.getInstance().decryptWithKey(2,node.getMediaId(),node.getMediaUrl());
        }
        // Without needPlay, the node stays on its cover in state 2 until the center button is
        // pressed.
        if(!needPlay) return;
        startPlayback();
    }

    /**显示课程信息*/
    private void showCourseInfo(){
        GlideApp.with(SystemCoursePlayerActivity.this).load(courseModel.getCoverImageUrl()).thumbnail(0.1f)
                .fallback(R.mipmap.xyb_default_image).placeholder(R.mipmap.xyb_default_image).error(R.mipmap.xyb_default_image).into(ivVideoThumbnail);
        tvCoursePlayerTitle.setText(TextUtils.isEmpty(courseModel.getName())?"":courseModel.getName());
        // With no nodes, the view drops to the cover state (1) with a hint, and the node list is
        // hidden.
        if(courseModel.getNodeList()==null||courseModel.getNodeList().size()<1){
            //无小节时
            ivVideoThumbnail.setVisibility(View.VISIBLE);
            ibtnVideoCenterPlay.setVisibility(View.GONE);
            tvVideoPlayHint.setVisibility(View.VISIBLE);
            tvVideoPlayHint.setText("暂无播放内容");
            rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
            playState=1;
            lvCoursePlayerNodeList.setVisibility(View.GONE);
            refreshLayout.c();
            hideControls();
            return;
        }
        // The state is set to 0 before playNode so a playing or paused player is not released when
        // the list is refreshed. The previous 3 or 4 is restored afterwards.
        int lastState=playState;
        playState=0;
        lvCoursePlayerNodeList.setVisibility(View.VISIBLE);
        ArrayList<NodeInfoModel> nodes=courseModel.getNodeList();
        int lastIndex=nodeIndex;
        nodeIndex=0;
        // Index choice: keep the current node during playback if it is still in range. Otherwise,
        // with OperateType 1, use the node matching the NodeId extra, or 0 if none matches.
        // Otherwise use the saved read position, reset to 0 when out of range.
        if((lastState==3||lastState==4)&&lastIndex<nodes.size()){
            nodeIndex=lastIndex;
        }else if(operateType==1){
            String nodeId= getIntent().getStringExtra("NodeId");
            for(int i=0;i<nodes.size();i++){
                NodeInfoModel node=nodes.get(i);
                if(nodeId.equals(node.getId())){
                    nodeIndex=i;break;
                }
            }
        }else{
            if(ReadPositionHelper.getInstance().hasPosition(courseModel.getPackageId())){
                nodeIndex=ReadPositionHelper.getInstance().getPosition(courseModel.getPackageId());
                if(nodeIndex>=nodes.size()) nodeIndex=0;
            }
        }
        nodes.get(nodeIndex).setSelected(true);
        nodeListAdapter.replaceNodes(nodes);
        playNode(nodes.get(nodeIndex),false);
        if(lastState==3||lastState==4) playState=lastState;
        // Network type 1 shows the network hint unless the user has set the preference through
        // tvNetworkNotHint.
        if(Utils.getNetworkType(SystemCoursePlayerActivity.this) == 1&&!AppConfig.getInstance().isPlayHintDialog()){
            llVideoPlayNotNetwork.setVisibility(View.VISIBLE);
        }else{
            llVideoPlayNotNetwork.setVisibility(View.GONE);
        }
    }

    /**滑动进度*/
    private void seekByGesture(float x1,float x2){
        // Drags under 200 px in either direction do not seek. Beyond that, each pixel of distance
        // from the down point is 10 ms, so a 350 px drag right moves 3500 ms forward. Within 10
        // seconds of either end, the seek goes straight to 0 or to the duration.
        if(mediaPlayer==null) return;
        long curPos=mediaPlayer.getCurrentPosition();
        if(x1-x2>200){
            //快退
            if(curPos<10000) {
                showSeekHint(0);
                mediaPlayer.seekTo(0);
            }else {
                long target=(long)(x1-x2)*10;
                mediaPlayer.seekTo(curPos-target);
                showSeekHint(curPos-target);
            }
        }else if(x2-x1>200){
            //快进
            if(curPos+10000>mediaPlayer.getDuration()) {
                long target = mediaPlayer.getDuration();
                mediaPlayer.seekTo(target);
                showSeekHint(target);
            }else {
                long target=(long)(x2-x1)*10;
                mediaPlayer.seekTo(curPos+target);
                showSeekHint(curPos+target);
            }
        }
    }

    /**显示快进快退提示*/
    private void showSeekHint(long seekPos){
        // Shows target/duration and stores the target. It also sets seeking, so ACTION_UP seeks
        // there again.
        String text= DateTimeUtils.formatMinuteSecond(seekPos)+"/"+ DateTimeUtils.formatMinuteSecond(mediaPlayer.getDuration());
        tvVideoPlayerFast.setText(text);
        this.seekTarget=seekPos;
        seeking=true;
        if(tvVideoPlayerFast.getVisibility()!=View.VISIBLE) {
            tvVideoPlayerFast.setVisibility(View.VISIBLE);
        }
    }

}
