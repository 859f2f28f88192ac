/*
 * Plays one course video with IjkMediaPlayer on a TextureView and shows a paged comment list with
 * a comment box below it. onCreate builds the HTTP and list callbacks first, then initViews
 * creates the player, gestures and seek bar and requests the course package. On success, the
 * package callback takes the first node, decrypts its play URL and requests that node's comments;
 * the center play button then calls startPlayback. The Handler runs three timed jobs: a progress
 * tick every 500 ms, hiding the controls after 5 s, and hiding the volume or brightness overlay
 * after 1 s. playState, savedPosition, duration and the seek fields are shared by the lifecycle
 * callbacks, the player listeners, the touch gestures and the seek bar.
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
import android.view.GestureDetector.SimpleOnGestureListener;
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
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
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

import butterknife.BindView;
import butterknife.OnClick;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own SurfaceTextureListener, so the TextureView's surface arrives here and is
 * kept in videoSurface for the player.
 */
@SuppressLint("DefaultLocale")
public class LiveCoursePlayerActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

	@BindView(R.id.tv_course_player_title)
	TextView tvCoursePlayerTitle;
	@BindView(R.id.rl_course_player_layout)
	RelativeLayout rlCoursePlayerLayout;
	@BindView(R.id.tv_video_play)
	TextureView tvVideoPlay;
	@BindView(R.id.tv_video_player_fast)
	TextView tvVideoPlayerFast;
	@BindView(R.id.rl_video_control_top)
	RelativeLayout rlVideoControlTop;
	@BindView(R.id.ibtn_video_center_play)
	ImageButton ibtnVideoCenterPlay;
	@BindView(R.id.rl_video_center_play_btn)
	RelativeLayout rlVideoCenterPlayBtn;
	@BindView(R.id.iv_video_thumbnail)
	ImageView ivVideoThumbnail;
	@BindView(R.id.ll_video_control_bottom)
	LinearLayout llVideoControlBottom;
	@BindView(R.id.ibtn_video_play_or_pause)
	ImageButton ibtnVideoPlayOrPause;
	@BindView(R.id.ibtn_video_is_fullscreen)
	ImageButton ibtnVideoIsFullscreen;
	@BindView(R.id.sb_video_progress)
	SeekBar sbVideoProgress;
	@BindView(R.id.tv_video_play_time)
	TextView tvVideoPlayTime;
	@BindView(R.id.tv_video_total_time)
	TextView tvVideoTotalTime;
	@BindView(R.id.lv_course_player_comment_list)
	MyListView lvCoursePlayerCommentList;
	@BindView(R.id.tv_course_player_not_comment)
	TextView tvCoursePlayerNotComment;
	@BindView(R.id.ll_list_loading)
	LinearLayout llListLoading;
	@BindView(R.id.tv_get_list_info_hint)
	TextView tvGetListInfoHint;
	@BindView(R.id.et_course_player_content)
	EditText etCoursePlayerContent;
	@BindView(R.id.btn_course_player_send)
	ExtButton btnCoursePlayerSend;
	@BindView(R.id.ll_video_player_volume)
	LinearLayout llVideoPlayerVolume;
	@BindView(R.id.pb_video_volume_progress)
	ProgressBar pbVideoVolumeProgress;
	@BindView(R.id.ll_video_player_lightspot)
	LinearLayout llVideoPlayerLightspot;
	@BindView(R.id.pb_video_lightspot_progress)
	ProgressBar pbVideoLightspotProgress;
	@BindView(R.id.ll_video_loading)
	LinearLayout llVideoLoadLayout;
	@BindView(R.id.tv_video_play_hint)
	TextView tvVideoPlayHint;
	@BindView(R.id.tv_video_load_hint)
	TextView tvVideoLoadHint;
	@BindView(R.id.tv_video_play_network_not_hint)
	TextView tvNetworkNotHint;
	@BindView(R.id.ll_video_play_not_network)
	LinearLayout llVideoPlayNotNetwork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.v_sv_course_player)
    CustomScrollView vSvCoursePlayer;
	/** 视频播放视图 */
	private Surface videoSurface;
	/**
	 * Created in initViews and released and set to null in onDestroy; the progress tick, onPause,
	 * onResume, togglePlayPause, the seek bar and seekByGesture check it for null before use.
	 */
	private IjkMediaPlayer mediaPlayer;

	/** 全屏标记 */
	private boolean fullscreen = false;
	/** 课程包信息 */
	private CoursePackageModel coursePackage;

	/** 视频总长度 */
	private long duration = 0;
	/** 视频Seek目标 */
	private long seekTarget = 0;
	/** 是否Seek中 */
	private boolean seeking = false;
	/** 是否处于滚动调焦中 */
	private boolean scrolling = false;
	/** 视频播放控制手势 */
	private GestureDetector gestureDetector;
	/** 音量控制手势 */
	private SimpleOnGestureListener gestureListener;
	/** 音量控制 */
	private AudioManager audioManager;
	/** 最大音量值 */
	private int maxVolume;
	/** 当前音量值 */
	private int volumePercent;
	/** 当前屏幕宽度 */
	private int screenWidth = 0;
	/** 播放进度时间格式化 */
	private DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
	{ timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8")); }
	/** 节点信息 */
	private String nodeId;
	/** 播放地址 */
	private String playUrl;
	/** 视频播放状态 0：默认(进入) 1：加载失败 2：加载成功 3：正在播放 4：播放暂停 5：播放完成 */
	private int playState;
	/** 视频播放进行时记录暂停播放时的位置 */
	private long savedPosition;
	/** 亮度控制进度 */
	private int brightness;
	/** 评论适配器 */
	private CommentListAdpater commentAdapter;
	/** 课程管理 */
	private CourseManages courseManages;
	/** 网络请求回调监听 */
	private OnHttpRequestCallback httpCallback;
    /** 评论列表加载完成监听 */
    private OnListInfoItemLoadListener listLoadListener;
    /** 加载中标记 */
    private boolean loading;

	/** 用实例了Handler来个慢点按钮消失 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()  
	{  
		// Message codes: 1 is the progress tick, 2 hides the playback controls and 3 hides the
		// volume and brightness overlays. Senders pair them with removeMessages so that only one
		// pending copy of each timer is live.
		@Override
		public void handleMessage(Message msg)
		{
			long pos;
			switch (msg.what) {
			case 1:
				if(null == mediaPlayer)
					return;
				// Seek bar progress is in milliseconds, because onPrepared sets its max to the
				// duration in milliseconds.
				pos = mediaPlayer.getCurrentPosition(); 
				sbVideoProgress.setProgress((int) pos);  
				tvVideoPlayTime.setText(DateTimeUtils.formatMinuteSecond(pos));
				// The tick reschedules itself every 500 ms; it stops when the position passes
				// duration, or when pause, buffering, completion or a seek-bar drag calls
				// removeMessages(1).
				if(pos <= duration)
					handler.sendEmptyMessageDelayed(1, 500);
				break;
			case 2:
				// Reached 5 s after playback starts, resumes, finishes buffering or the controls
				// are tapped into view.
				hideControls();
				break;
			case 3:
				// Reached 1 s after the last volume or brightness step, because each step cancels
				// and re-posts this message.
				llVideoPlayerVolume.setVisibility(View.GONE);
				llVideoPlayerLightspot.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * In fullscreen, back only requests portrait, and onConfigurationChanged clears the fullscreen
	 * flag. A second press then leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if(fullscreen)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// Portrait brings the top bar back, since hideControls may have hidden it while in
			// landscape.
			rlVideoControlTop.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			updateLayoutForOrientation(true);
			ibtnVideoIsFullscreen.setImageResource(R.mipmap.video_player_fullscreen);
			fullscreen = false;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			updateLayoutForOrientation(false);
			ibtnVideoIsFullscreen.setImageResource(R.mipmap.video_player_shrinkscreen);
			fullscreen = true;
			break;
		default:
			break;
		}
		// Restarts the 5 s auto-hide after a rotation during playback, so the controls shown by
		// the new layout disappear again.
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, 5000);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageTag = "直播课学艺界面";
		setContentView(R.layout.activity_course_player_live);
		// initCallbacks must run before initViews, because initViews ends with a courseManages
		// request, and courseManages is created and given its callbacks in initCallbacks.
		initCallbacks();
		initViews();
	}

	@Override
	public void onDestroy() {
		// Stopping and releasing before super, then setting the field to null, makes any later
		// progress tick return at its null check.
		if(null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			// The saved position is what onResume seeks back to. Removing message 1 stops the
			// ticks from moving the seek bar while the screen is in the background.
			savedPosition = mediaPlayer.getCurrentPosition();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			handler.removeMessages(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores only when a surface exists, the state is playing (3) or paused (4), and a
		// position was saved. A paused video is moved back to its position but stays paused; only
		// state 3 restarts playback and the tick.
		if (videoSurface != null && mediaPlayer != null && (playState == 3 || playState == 4) && savedPosition > 0) {
			mediaPlayer.seekTo(savedPosition);
			sbVideoProgress.setProgress((int) savedPosition);
			if (playState == 3) {
				mediaPlayer.start();
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Log.error("SystemCourseDetailsActivity","调用了surfaceCreated");
		// The surface is stored even when there is no player yet, because startPlayback passes
		// videoSurface to the player on its own.
		videoSurface = new Surface(surface);
		if (mediaPlayer == null)
			return;

		mediaPlayer.setSurface(videoSurface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.error("SystemCourseDetailsActivity","调用了surfaceDestroyed开始");
		// Once a position has been saved, the Surface is kept so that onResume's videoSurface
		// check still passes. Returning false means, by the TextureView contract, that the view
		// does not release the SurfaceTexture itself.
		if(savedPosition > 0){
			return false;
		}
		videoSurface = null;
		Log.error("SystemCourseDetailsActivity","调用了surfaceDestroyed结束");
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		Log.error("SystemCourseDetailsActivity","调用了onSurfaceTextureSizeChanged");

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		Log.error("SystemCourseDetailsActivity","调用了onSurfaceTextureUpdated");

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(gestureDetector != null)
		{
			// Every touch goes to the detector first, so scroll and tap handling run before the
			// finger-up handling below.
			gestureDetector.onTouchEvent(event);
		}
		// On finger lift, the seek label is hidden, the horizontal-scroll latch is cleared, and
		// the last target from showSeekProgress is applied once more.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tvVideoPlayerFast.setVisibility(View.GONE);
			scrolling = false;
			if(seeking){
				// seeking is set only by showSeekProgress, which runs only after seekByGesture has
				// confirmed a player exists.
				mediaPlayer.seekTo(seekTarget);
				seeking = false;
			}
		}
		return super.onTouchEvent(event);
	}

	@OnClick({R.id.ibtn_video_back, R.id.ibtn_video_center_play, R.id.ibtn_video_play_or_pause, R.id.ibtn_video_is_fullscreen, R.id.btn_course_player_send, R.id.tv_video_play_network_not_hint })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ibtn_video_center_play:
				// Ignored while the state is already 3, so a second tap during loading or playback
				// does not call setDataSource again.
				if(playState == 3)
					return;

				// Pauses the app-wide audio player binder, if there is one, so that it and the
				// video do not play at the same time.
				if (MyAppApplication.getInstance().getAudioPlayBinder() != null)
					MyAppApplication.getInstance().getAudioPlayBinder().pause();
				startPlayback();
				break;
			case R.id.ibtn_video_back:
				if(fullscreen)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				else {
					onBackPressed();
				}
				break;
			case R.id.ibtn_video_is_fullscreen:
				// Only requests the orientation; the icon and the fullscreen flag change in
				// onConfigurationChanged.
				if(!fullscreen)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.ibtn_video_play_or_pause:
				togglePlayPause();
				break;
			case R.id.btn_course_player_send:
				sendComment();
				break;
			case R.id.tv_video_play_network_not_hint:
				// The selected state is stored in AppConfig; updateCoverAndTitle reads it back to
				// decide whether llVideoPlayNotNetwork is shown when the network type is 1.
				tvNetworkNotHint.setSelected(!tvNetworkNotHint.isSelected());
				AppConfig.getInstance().setPlayHintDialog(tvNetworkNotHint.isSelected());
				break;
		}
	}

	/**
	 * 初始化滑动条监听
	 */
	private void initSeekBarListener() {
		sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// Seeks to the thumb position in milliseconds. Ticks restart only in state 3, so a
				// paused video's bar stays where it was dropped.
				if(null == mediaPlayer)
					return;
				mediaPlayer.seekTo(arg0.getProgress());
				if (playState == 3) {
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				// Stops the ticks so that they do not pull the thumb back while the user drags it.
				handler.removeMessages(1);

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				// Runs for both user drags and tick updates, because the fromUser flag is not
				// checked.
				int progress = arg0.getProgress();
				// Under one hour (3,600,000 ms) the time is shown as minutes and seconds;
				// otherwise timeFormat renders it as H:mm:ss in UTC+8, where the 8-hour shift
				// gives the elapsed time. For example,
				// 3,725,000 ms becomes Date(-25,075,000), which is 01:02:05 in UTC+8.
				tvVideoPlayTime.setText(progress - 3600000 < 0 ? DateTimeUtils.formatMinuteSecond(progress) : timeFormat.format(new Date(progress - 8 * 3600 * 1000)));
				// The total-time label is rewritten on every change, using the same under-an-hour
				// rule as the play time.
				tvVideoTotalTime.setText(String.format("/%s", duration - 3600000 < 0 ? DateTimeUtils.formatMinuteSecond(duration) : timeFormat.format(new Date(duration - 8 * 3600 * 1000))));
			}
		});
	}

	/**
	 * 初始化手势监听
	 */
	private void initGestureDetector() {
		gestureListener = new SimpleOnGestureListener(){
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return super.onDoubleTap(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
									float distanceX, float distanceY) {

				// Volume, brightness and seek gestures work only in fullscreen; in portrait the
				// scroll is left to the rest of the screen.
				if (! fullscreen) {
					return false;
				}
				float mOldX = e1.getX(), mOldY = e1.getY();
				float x = e2.getX();
				float y = e2.getY();
				float dx=Math.abs(mOldX-x);
				float dy=Math.abs(mOldY-y);
				// A scroll is treated as vertical when its step moves more in Y than in X and no
				// horizontal seek has been latched. GestureDetector gives distanceY as previous
				// minus current position, so a positive value means the finger moved up.
				if (Math.abs(distanceX) < Math.abs(distanceY) && !scrolling) {
					// Y轴移动
					if (distanceY > 0) // 向上滑动
					{
						// Scrolls that start in the right 35% of the width change volume, and
						// those on the left change brightness. For example, with screenWidth 1080
						// the boundary is 702 px. Each scroll event moves the level by one step.
						if (mOldX >= screenWidth * 0.65)
							// 音量增大
							adjustVolume(1);
						else
							// 亮度增大
							adjustBrightness(1);
					} else // 向下滚动
					{
						if (mOldX >= screenWidth * 0.65)
							// 音量减小
							adjustVolume(-1);
						else
							// 亮度减小
							adjustBrightness(-1);
					}
				} else {
					// X轴移动
					if(dx>dy){
						// Once set, scrolling blocks vertical adjustments until ACTION_UP clears
						// it. seekByGesture gets the gesture's start x from e1 on every event.
						scrolling = true;
						seekByGesture(e1.getX(), e2.getX());
						return true;
					}
				}
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent arg0) {
				// Taps do nothing before playback has started (states 0–2), so the controls cannot
				// be toggled over the cover image.
				if (playState < 3) {
					return false;
				}

				if (llVideoControlBottom.getVisibility() == View.VISIBLE) {
					handler.removeMessages(2);
					hideControls();
				}  else {
					// The auto-hide is scheduled only while playing; when paused, the shown
					// controls stay up.
					showControls();
					if (mediaPlayer.isPlaying()) {
						handler.sendEmptyMessageDelayed(2, 5000);
					}
				}

				return true;
			}
		};
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	/**
	 * 初始化视频播放监听
	 */
	private void initPlayerListeners() {
		// Must run after mediaPlayer is created in initViews; all listeners are set on that single
		// instance.
		mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {

				// Clears the cover, the play button and the loading and network overlays, then
				// starts the progress tick and the 5 s auto-hide.
				ivVideoThumbnail.setVisibility(View.GONE);
				rlVideoCenterPlayBtn.setVisibility(View.GONE);
				llVideoLoadLayout.setVisibility(View.GONE);
				llVideoPlayNotNetwork.setVisibility(View.GONE);
				showControls();
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessageDelayed(2, 5000);
				ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_pause_icon);
				// duration sets the seek bar's maximum and is the bound that stops the progress
				// tick.
				duration = mp.getDuration();
				sbVideoProgress.setMax((int) duration);
				tvVideoTotalTime.setText(String.format("/%s", duration - 3600000 < 0 ? DateTimeUtils.formatMinuteSecond(duration) : timeFormat.format(new Date(duration - 8 * 3600 * 1000))));
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				tvVideoLoadHint.setText("正在缓冲");
			}
		});
		mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				switch (what) {
				// At buffering start the tick and the auto-hide stop, the loading overlay appears
				// and the player is paused.
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					handler.removeMessages(1);
					handler.removeMessages(2);
					tvVideoLoadHint.setText("开始缓冲");
					llVideoLoadLayout.setVisibility(View.VISIBLE);
					mp.pause();
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessageDelayed(2, 5000);
					// At buffering end playback resumes only if playState is still 3, so a pause
					// made during buffering holds.
					if (playState == 3) {
						mp.start();
					}
					llVideoLoadLayout.setVisibility(View.GONE);
					break;
				}
				return true;
			}
		});
		mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				// Sets error state 1 and shows the cover with the error code. The center container
				// stays visible to hold the hint, but its play button is hidden.
				ibtnVideoCenterPlay.setVisibility(View.GONE);
				tvVideoPlayHint.setVisibility(View.VISIBLE);
				tvVideoPlayHint.setText(String.format("播放失败\nERROR：%s", what));
				ivVideoThumbnail.setVisibility(View.VISIBLE);
				llVideoLoadLayout.setVisibility(View.GONE);
				rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
				playState = 1;
				return true;
			}
		});
		mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// Moves the bar and the time label to the end, stops both timers, sets state 5 and
				// opens the evaluation screen for this package.
				sbVideoProgress.setProgress((int) mp.getDuration());
				tvVideoPlayTime.setText(DateTimeUtils.formatMinuteSecond(mp.getDuration()));
				handler.removeMessages(1);
				handler.removeMessages(2);
				ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_icon);
				playState = 5;
				showControls();
				Intent intent = new Intent(LiveCoursePlayerActivity.this, EvaluateSendActivity.class);
				intent.putExtra("PackageID", coursePackage.getPackageId());
				startActivity(intent);
			}
		});
	}

	private int getSystemBrightness()
	{
		// 255 is the fallback if the system setting cannot be read; adjustBrightness works on the
		// same 0–255 range.
		int nowBrightnessValue = 255;
		try
		{
			nowBrightnessValue = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	@SuppressLint("CheckResult")
	private void initCallbacks() {
		// The null checks build each callback only once, but courseManages is initialised with
		// them on every call.
		if(null == httpCallback) {
			httpCallback = new OnHttpRequestCallback() {

				@Override
				public void onSuccess(int requestType, Object responseInfo) {
					SysAlertDialog.dismissProgressDialog();
					// 18015 answers the package request from initViews; 18920 answers the comment
					// send from sendComment.
					if(requestType == 18015) {
						CoursePackageModel pack = (CoursePackageModel) responseInfo;
						// Only the main type and cover URL are copied into the package from the
						// intent, so its name and id stay as they were passed in.
						coursePackage.setMainType(pack.getMainType());
						coursePackage.setCoverImageUrl(pack.getCoverImageUrl());
						playState = 2;
						updateCoverAndTitle();
						// Only the first node is used: its id tags the comment list and the
						// comment send, and its decrypted URL becomes playUrl.
						if(null != pack.getNodeList() && pack.getNodeList().size() > 0) {
							NodeInfoModel node = (NodeInfoModel) pack.getNodeList().get(0);
							nodeId = node.getId();
                            UserUtils.getInstance().reportOperateStatistic(nodeId, 80001, 0);
							// The same request type that loadComments uses; its rows arrive
							// through listLoadListener.
							courseManages.startGetCourseCommentList2(18925, coursePackage.getPackageId(), nodeId);
							// If decryption yields an empty string, startPlayback later shows the
							// missing-address hint instead of starting the player.
							playUrl = UserUtils.getInstance().decryptWithKey(2, node.getMediaId(), node.getMediaUrl());
							ibtnVideoCenterPlay.setVisibility(View.VISIBLE);
						} else {
							ivVideoThumbnail.setVisibility(View.VISIBLE);
							ibtnVideoCenterPlay.setVisibility(View.GONE);
							tvVideoPlayHint.setVisibility(View.VISIBLE);
							tvVideoPlayHint.setText("暂无播放内容");
							rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
							llVideoPlayNotNetwork.setVisibility(View.GONE);
							// With no nodes, error state 1 keeps the bottom controls hidden and
							// taps ignored, and the hint replaces the play button.
							playState = 1;
						}
					} else if(requestType == 18920) {
                        // After a successful send, the box is cleared, the page scrolls to the top
                        // and the list reloads from the first page, so the new comment can appear.
                        etCoursePlayerContent.setText("");
                        vSvCoursePlayer.fullScroll(View.FOCUS_UP);
						showAlert(responseInfo.toString());
						loadComments(true);
					}
				}

				@Override
				public void onFailure(int requestType, Object responseInfo) {
					SysAlertDialog.dismissProgressDialog();
					// A failure of the package request clears loading; with network type 0 it shows
					// the no-network hint instead of an alert.
					if(requestType == 18015) {
						loading = false;
						refreshLayout.f();
					}
					if(requestType == 18015 && Utils.getNetworkType(LiveCoursePlayerActivity.this) == 0){
						tvGetListInfoHint.setVisibility(View.VISIBLE);
						tvGetListInfoHint.setText(getString(R.string.not_network));
						return;
					}
					showAlert(responseInfo.toString());
				}

				@Override
				public void onSuccessCode(int requestType, int successCode) {

				}
			};
		}
        if(null == listLoadListener) {
            listLoadListener = new OnListInfoItemLoadListener() {
                // Buffers one page of rows between onStart and onListLoaded; onStart clears it, so
                // rows from an earlier page are not added twice.
                private ArrayList<CourseCommentModel> comments;

                @Override
                public void onStart() {
                    if(null == comments)
                        comments = new ArrayList<>();
                    if(comments.size() > 0)
                        comments.clear();
                }

                @Override
                public void onListLoaded(boolean needClear) {
                    loading = false;
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    // needClear replaces the adapter contents instead of appending, as on a
                    // refresh.
                    if(needClear)
                        commentAdapter.clear();

                    if(null != comments) {
                        commentAdapter.addComments(comments);
                        // A page with fewer rows than the page size takes a different
                        // refresh-layout branch from a full page.
                        if(comments.size() < courseManages.getPageSize())
                            refreshLayout.e();
                        else
                            refreshLayout.d();
                    }
                    if(commentAdapter.getCount() >= courseManages.getPageSize())
                        refreshLayout.d(true);
                    tvCoursePlayerNotComment.setVisibility(commentAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    // The comment box is enabled here, after the first list result, not in
                    // initViews.
                    etCoursePlayerContent.setEnabled(true);
                }

                @Override
                public void onItemLoaded(Object listItem) {
                    CourseCommentModel comment = (CourseCommentModel) listItem;
                    // Relies on onStart having created the buffer before the first row arrives.
                    comments.add(comment);
                }

                @Override
                public void onLoadError(boolean needClear, int errorCode, String errorHint) {
                    loading = false;
                    refreshLayout.c();
                    tvCoursePlayerNotComment.setVisibility(View.GONE);
                    // Rows already shown are kept, with only an alert. An empty list instead shows
                    // an inline hint, whose text depends on whether the network type is 0.
                    if(commentAdapter.getCount() > 0){
                        showAlert(errorHint);
                    } else {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(LiveCoursePlayerActivity.this) == 0) {
                            tvGetListInfoHint.setText(getString(R.string.not_network));
                        } else {
                            tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                        }
                    }
                }
            };
        }
		if(null == courseManages) {
			courseManages = new CourseManages();
		}
        courseManages.init(this, httpCallback);
        courseManages.initListListener(this, listLoadListener);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
        llVideoControlBottom.setVisibility(View.GONE);
        llListLoading.setVisibility(View.GONE);
        tvCoursePlayerNotComment.setVisibility(View.GONE);
        tvGetListInfoHint.setVisibility(View.GONE);
        btnCoursePlayerSend.setEnabled(false);
        etCoursePlayerContent.setEnabled(false);
        llVideoPlayNotNetwork.setVisibility(View.GONE);
        ibtnVideoCenterPlay.setVisibility(View.VISIBLE);
        tvVideoPlayHint.setVisibility(View.GONE);
        // The comment box and send button start disabled. The comment list enables the box, and the
        // text watcher enables send only for non-empty text.
        refreshLayout.setRefreshHeader(new MaterialHeader(this).b(false));
        refreshLayout.d(false);
        // Pull-to-refresh reloads the first page of the current node's comments.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadComments(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Skips load-more while a request is in flight, so two next-page requests do not
                // overlap.
                if(!loading)
                    courseManages.loadNextPage();
            }
        });
        etCoursePlayerContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //发送
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the send and done IME actions hide the keyboard and send. Returning true
                // consumes every editor action.
                if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etCoursePlayerContent.getWindowToken(), 0);
                    }
                    sendComment();
                }
                return true;
            }
        });
        etCoursePlayerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only for non-empty text; sendComment also checks the trimmed
                // text, so a send with only spaces is rejected there.
                btnCoursePlayerSend.setEnabled(s.length() > 0);
                int selectionStart = etCoursePlayerContent.getSelectionStart();
                int selectionEnd = etCoursePlayerContent.getSelectionEnd();
                // Over 140 display units, the alert is shown and the text just before the
                // cursor is cut back until the rest fits.
                if (Utils.getDisplayLength(etCoursePlayerContent.getText().toString()) > 140) {
                    showAlert("字数超出限制");
                    s.delete(Utils.getFitDeleteStart(s, selectionStart, selectionEnd, 140), selectionEnd);
                    etCoursePlayerContent.setTextKeepState(s);
                }
            }
        });

        commentAdapter = new CommentListAdpater(this);
        lvCoursePlayerCommentList.setAdapter(commentAdapter);

		screenWidth = (int) DisplayUtil.getScreenWidth(this);
		// Integer division runs first, e.g. a width of 1080 gives 1080 / 16 = 67, then 67 × 9 =
		// 603, which is a little under the exact 607.5.
		rlCoursePlayerLayout.getLayoutParams().height = screenWidth / 16 * 9;

		// The player exists before the surface listener is set, so onSurfaceTextureAvailable can
		// attach the surface at once.
		mediaPlayer = new IjkMediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		tvVideoPlay.setSurfaceTextureListener(this);
		initVolumeState();
		initPlayerListeners();
		initSeekBarListener();
		initGestureDetector();

		// The intent must carry a CoursePackageModel under "CourseInfo"; its package id keys every
		// request on this screen.
		coursePackage = (CoursePackageModel) getIntent().getSerializableExtra("CourseInfo");
		updateCoverAndTitle();
        refreshLayout.a();
        // loading stays true until the list callbacks clear it, which makes loadComments and
        // load-more skip their requests in the meantime.
        loading = true;
        courseManages.getCourseNodeList2(18015, coursePackage.getPackageId());
	}

	/**
	 * 初始化音量状态
	 */
	private void initVolumeState() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Converts the stream volume to a percentage, e.g. 7 of a maximum of 15 gives 700 / 15 =
		// 46.
		volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume;
		brightness = getSystemBrightness();
	}

	/**
	 * 切换视频播放状态
	 */
	private void togglePlayPause() {
		if(null == mediaPlayer)
			return;
		// Chooses the branch from isPlaying, not from playState. Pausing sets 4, stops both timers
		// and keeps the controls shown; playing sets 3 and restarts the tick and the auto-hide.
		if (mediaPlayer.isPlaying()) {
			playState = 4;
			mediaPlayer.pause();
			ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_icon);
			handler.removeMessages(1);
			handler.removeMessages(2);
			showControls();
		} else {
			playState = 3;
			mediaPlayer.start();
			ibtnVideoPlayOrPause.setImageResource(R.mipmap.video_play_pause_icon);
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessageDelayed(2, 5000);
			ivVideoThumbnail.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求发送评论
	 */
	private void sendComment(){
        // Text is trimmed, must not be empty and must fit 140 display units before escaping; the
        // progress dialog opened here is dismissed in onSuccess or onFailure.
        String contentStr = etCoursePlayerContent.getText().toString().trim();
        if(TextUtils.isEmpty(contentStr)) {
            showAlert("请输入评论内容");
            etCoursePlayerContent.requestFocus();
            return;
        }

        if(Utils.getDisplayLength(contentStr) > 140) {
            showAlert("字数不能超过140个！");
            return;
        }
        contentStr = XYBUtils.escapeInvalidChars(contentStr);
        SysAlertDialog.showProgress(this, "正在发送中...");
		courseManages.sendCourseComment2(18920, coursePackage.getPackageId(), nodeId, contentStr);
	}

	/**
	 * 更新封面和标题
	 */
	@SuppressLint("CheckResult")
	private void updateCoverAndTitle() {
		// Called once with the data from the intent and again after the package request with the
		// server's cover URL, so the thumbnail can change.
		GlideApp.with(this)
				.load(coursePackage.getCoverImageUrl())
				.thumbnail(0.1f)
				.fallback(R.mipmap.xyb_default_image)
				.placeholder(R.mipmap.xyb_default_image)
				.error(R.mipmap.xyb_default_image)
				.into(ivVideoThumbnail);
		tvCoursePlayerTitle.setText(TextUtils.isEmpty(coursePackage.getName()) ? "" : coursePackage.getName());
		// The network hint shows when the network type is 1 and the user has not toggled the hint
		// setting on.
		if (Utils.getNetworkType(LiveCoursePlayerActivity.this) == 1 && !AppConfig.getInstance().isPlayHintDialog()) {
			llVideoPlayNotNetwork.setVisibility(View.VISIBLE);
		} else {
			llVideoPlayNotNetwork.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示控制面板
	 */
	private void showControls() {
		// The bottom bar, with the seek bar, appears only once the state is above 1, that is after
		// a successful load.
		if(playState > 1) {
			llVideoControlBottom.setVisibility(View.VISIBLE);
		}
		rlVideoControlTop.setVisibility(View.VISIBLE);
	}

	/**
	 * 开始视频播放
	 */
	private void startPlayback() {
		// An empty URL sets error state 1 without touching the player.
		if (TextUtils.isEmpty(playUrl)) {
			llVideoLoadLayout.setVisibility(View.GONE);
			rlVideoCenterPlayBtn.setVisibility(View.VISIBLE);
			ibtnVideoCenterPlay.setVisibility(View.GONE);
			tvVideoPlayHint.setVisibility(View.VISIBLE);
			tvVideoPlayHint.setText("加载失败\n未获取到播放地址");
			playState = 1;
			return;
		}
		if (null == mediaPlayer)
			return;

		rlVideoCenterPlayBtn.setVisibility(View.GONE);
		tvVideoLoadHint.setText("开始播放");
		llVideoLoadLayout.setVisibility(View.VISIBLE);

		try {
			// After prepareAsync the state is set to 3 straight away, before onPrepared, which
			// makes the center button ignore further taps during loading.
			mediaPlayer.setDataSource(playUrl);
			mediaPlayer.setSurface(videoSurface);
			mediaPlayer.prepareAsync();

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

	/**
	 * 隐藏控制面板
	 */
	private void hideControls() {
		// The top bar stays visible until the state is above 1, so before a successful load only
		// the bottom bar is hidden.
		if(playState > 1) {
			rlVideoControlTop.setVisibility(View.GONE);
		}
		llVideoControlBottom.setVisibility(View.GONE);
	}

	/**
	 * 调整音量(+1或-1)
	 */
	private void adjustVolume(int index) {
		// Clamped to 0–100, then scaled to the stream range with integer division; e.g. 47% of a
		// maximum of 15 gives 705 / 100 = 7, so several steps can map to the same stream volume.
		volumePercent += index;
		if (volumePercent > 100)
			volumePercent = 100;
		else if (volumePercent < 0)
			volumePercent = 0;
		pbVideoVolumeProgress.setProgress(volumePercent);
		int volumeTmp = volumePercent * maxVolume / 100;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeTmp, 0);
		handler.removeMessages(3);
		llVideoPlayerVolume.setVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(3, 1000);
	}
	/**
	 * 调整亮度(+1或-1)
	 */
	private void adjustBrightness(int index){
		// brightness is an int, so the float sum is truncated: from 100, a step up gives 102.55 →
		// 102 and a step down 97.45 → 97. The bar then shows 102 × 100 / 255 = 40%, and the window
		// gets 0.4.
		brightness += index * 2.55f;
		if (brightness > 255)
			brightness = 255;
		else if (brightness <= 0)
			brightness = 0;
		pbVideoLightspotProgress.setProgress(brightness * 100 / 255);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 窗口亮度取值范围为0~1
		lp.screenBrightness = brightness / 255f;
		getWindow().setAttributes(lp);
		handler.removeMessages(3);
		llVideoPlayerLightspot.setVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(3, 1000);
	}

    /**
     * 加载评论列表
     *
     * @param isRefresh 是否刷新
     */
    public void loadComments(boolean isRefresh) {
        // Only a refresh (true) sends a request, for the first page of the current node's
        // comments; while another request is in flight, it returns without sending.
        if (!isRefresh) {
            refreshLayout.a();
            return;
        }
        if (loading) {
            refreshLayout.f();
            return;
        }
        loading = true;
        courseManages.startGetCourseCommentList2(18925, coursePackage.getPackageId(), nodeId);
    }

	/**
	 * 根据手势结果判断要不要跳转视频播放进度
	 */
	private void seekByGesture(float sx, float ex){
		if(mediaPlayer == null)
			return;
		long currentPosition = mediaPlayer.getCurrentPosition();
		// A drag of more than 200 px from the gesture start seeks 10 ms per pixel, e.g. 300 px
		// left from 60,000 ms gives 57,000 ms. Within 10 s of either end, it jumps straight to 0
		// or to the duration.
		if(sx - ex > 200){
			if(currentPosition <  10*1000){
				showSeekProgress(0);
				mediaPlayer.seekTo(0);
			}else {
				mediaPlayer.seekTo(currentPosition - (long)(sx - ex)*10);
				showSeekProgress(currentPosition - (long)(sx - ex)*10);
			}
		}else if(ex - sx >200){
			if(10*1000 + currentPosition > mediaPlayer.getDuration()){
				mediaPlayer.seekTo(mediaPlayer.getDuration());
				showSeekProgress(mediaPlayer.getDuration());
			}else {
				mediaPlayer.seekTo(currentPosition + (long)(ex - sx)*10);
				showSeekProgress(currentPosition + (long)(ex - sx)*10);
			}
		}
	}

	/**
	 * 根据横竖屏调整视频播放区域尺寸
	 */
	private void updateLayoutForOrientation(boolean portrait){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width follows the current display. The portrait height reuses the 16:9 value from
		// the width measured in initViews, and landscape fills the display height.
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		ViewGroup.LayoutParams flVideoPlayerlayoutParams = rlCoursePlayerLayout.getLayoutParams();
		flVideoPlayerlayoutParams.width = w;
		if (portrait) {
			flVideoPlayerlayoutParams.height = (screenWidth / 16 * 9);
		} else {
			flVideoPlayerlayoutParams.height = h;
		}
		rlCoursePlayerLayout.setLayoutParams(flVideoPlayerlayoutParams);
	}

	/**
	 * 根据手势结果更新视频播放进度
	 */
	private void showSeekProgress(long seekProgress) {
		// The label shows target/duration in minutes and seconds. seeking makes ACTION_UP in
		// onTouchEvent apply seekTarget.
		String seekTime = DateTimeUtils.formatMinuteSecond(seekProgress)+ "/" + DateTimeUtils.formatMinuteSecond(mediaPlayer.getDuration());

		tvVideoPlayerFast.setText(seekTime);
		seekTarget = seekProgress;
		seeking = true;
		if(tvVideoPlayerFast.getVisibility() != View.VISIBLE){
			tvVideoPlayerFast.setVisibility(View.VISIBLE);
		}
	}

}
