/*
 * Runs a full-screen audio player screen on top of a shared playback service whose binder is held
 * by the application object. On creation it reads an operate type and an audio record from the
 * launching intent. With type 0 it binds that record straight away; otherwise it fetches fresh
 * details through the course request manager, whose callback binds them. Binding fills the title,
 * cover, duration and collect icon, then starts or resyncs the service and enables the playback
 * controls. From then on the service reports state, progress, errors and collect changes through a
 * broadcast receiver, while clicks, seek-bar drags and a downward fling call into the binder.
 */
package com.xy.xyb.activity.course;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.CustomShareDialog;
import cn.sharesdk.ThirdPartyShare;

import com.bar.StatusBarUtil;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.SelectMenuListDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 音频播放界面，包括开始、暂停、上一首、下一首、收藏、音频信息、倍速、分享的基本控制，支持滑动关闭界面
 */
public class AudioPlayerActivity extends BaseActivity {

    @BindView(R.id.ibtn_audio_play_or_pause)
    ImageButton ibtnPlayOrPause;
    @BindView(R.id.ibtn_audio_player_last)
    ImageButton ibtnLast;
    @BindView(R.id.ibtn_audio_player_next)
    ImageButton ibtnNext;
    @BindView(R.id.ibtn_audio_player_collect)
    ImageButton ibtnCollect;
    @BindView(R.id.ibtn_audio_player_details)
    ImageButton ibtnDetails;
    @BindView(R.id.ibtn_audio_player_share)
    ImageButton ibtnShare;
    @BindView(R.id.ibtn_audio_player_rate)
    ImageButton ibtnRate;
    @BindView(R.id.iv_player_bg_image)
    ImageView ivBgImage;
    @BindView(R.id.tv_player_curr_position)
    TextView tvPlayStartTime;
    @BindView(R.id.tv_player_max_position)
    TextView tvPlayStopTime;
    @BindView(R.id.tv_player_title)
    TextView tvPlayerTitle;
    @BindView(R.id.sb_audio_play_progressbar)
    SeekBar vSbPlayProgressbar;
    @BindView(R.id.ll_audio_list_loading)
    LinearLayout llListLoading;

    /**
     * Read once from the "OperateType" extra, defaulting to 0. A value of 0 binds the intent's
     * record directly; any positive value shows collect and share and fetches details remotely. A
     * value of 2 also hides previous/next, stops playback on back, and never resyncs with an
     * already playing track.
     */
    private int operateType;
    /**
     * Mirrors audioDetails' collection flag (1 means collected) and picks the 822 or 820 request
     * when the collect button is tapped.
     */
    private boolean collected = false;
    /**
     * Boxed so showRateDialog can skip syncing when it is null. Its String.valueOf form is matched
     * against rate item label ids, so 1.0f gives "1.0" and selects the normal-speed item.
     */
    private Float playbackRate = 1.0f;
    /**
     * Built lazily by showRateDialog and reset to null when the rate is resynced from the service,
     * so the next open rebuilds it with the new selection.
     */
    private SelectMenuListDialog rateDialog;
    private ArrayList<LabelClassifySubModel> rateItems;
    private AudioDetailsModel audioDetails;
    GestureDetector gestureDetector;
    private AudioPlayBroadcastReceiver playReceiver;
    private CourseManages courseManager;
    private OnHttpRequestCallback requestCallback;
    /**
     * Last value seen by the seek bar listener, including values set from code, because
     * setProgress fires onProgressChanged. It is the position used by seekTo and the starting
     * progress written into a new play info.
     */
    private int progress;
    /**
     * Lengths of an hour or more are shown with this pattern; pinning the zone to GMT+8 lets the
     * caller cancel the zone offset by subtracting the same eight hours before formatting.
     */
    DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    { timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8")); }

    /**
     * Applies service broadcasts to the UI; the "ButtonId" extra names the event, and anything
     * else is ignored.
     */
    public class AudioPlayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String controlName = intent.getStringExtra("ButtonId");
            // A broadcast without the extra would make the string switch throw, so it is dropped
            // here.
            if (controlName == null) return;
            switch (controlName) {
                case "play":
                    ibtnPlayOrPause.setSelected(true);
                    break;
                case "pause":
                    ibtnPlayOrPause.setSelected(false);
                    break;
                case "next":
                    showAlert("后面没有了，我也是有底线的");
                    break;
                case "last":
                    showAlert("已经是第一首，前面没啦");
                    break;
                // Playback finished, so the bar and elapsed label are rewound and the button shows
                // the paused state.
                case "complete":
                    vSbPlayProgressbar.setProgress(0);
                    tvPlayStartTime.setText("00:00");
                    ibtnPlayOrPause.setSelected(false);
                    break;
                case "close":
                    ibtnPlayOrPause.post(new Runnable() {
                        @Override
                        public void run() {
                            ibtnPlayOrPause.setSelected(false);
                        }
                    });
                    break;
                case "progress": {
                    // This local shadows the field, but setProgress below still updates the field
                    // through the seek bar listener.
                    int progress = intent.getIntExtra("progress", 0);
                    // Zero or negative positions are ignored, so a position-0 report never rewinds
                    // the bar; only "complete" does that.
                    if (progress < 1) return;
                    vSbPlayProgressbar.setProgress(progress);
                    tvPlayStartTime.setText(DateTimeUtils.formatMinuteSecond(progress));
                    break;
                }
                case "AudioPlayInfo": {
                    // The broadcast intent carries a new "AudioInfo" record, which is loaded
                    // exactly like the launching intent.
                    loadFromIntent(intent);
                    break;
                }
                case "PlayError": {
                    String errorMsg = intent.getStringExtra("PlayError");
                    showAlert(errorMsg);
                    break;
                }
                case "CollectState": {
                    // Keeps the record, the flag and the icon in step when collection changes
                    // elsewhere; a missing extra counts as 0, not collected.
                    int updateCollectState = intent.getIntExtra("CollectState", 0);
                    audioDetails.setIsCollection(updateCollectState);
                    collected = audioDetails.getIsCollection() == 1;
                    ibtnCollect.setImageResource(collected ? R.mipmap.audio_player_collect_s : R.mipmap.audio_player_collect_n);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "音频播放控制";
        // setContentView comes before the init calls, because they all touch bound views.
        setContentView(R.layout.activity_audio_player);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.xy_main_bg_color));
        // The request manager must exist before initControlVisibility, because loadFromIntent may
        // issue the detail request immediately.
        initHttpManager();
        // Also builds rateItems, which startAudioService reads when a type-0 record is bound
        // during initControlVisibility.
        initListeners();
        initControlVisibility();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is created in initListeners, so it is non-null for any touch after
        // onCreate.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Only type 2 stops the shared player on leaving, so other types keep playing in the
        // background.
        if(operateType == 2 && MyAppApplication.getInstance().getAudioPlayBinder() != null) {
            MyAppApplication.getInstance().getAudioPlayBinder().stop();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 110 reloads the details; all other results are
        // ignored.
        if(resultCode != RESULT_OK || requestCode != 110) return;
        llListLoading.setVisibility(View.VISIBLE);
        // Type 0 rebinds the record it already holds, while other types request fresh details by
        // message id, and the 3768 callback rebinds them.
        if(operateType == 0) {
            bindAudioDetails();
        } else {
            courseManager.getDaysAudioDetails2(3768, audioDetails.getMsgId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListeners, which runs in onCreate.
        if (playReceiver != null) {
            unregisterReceiver(playReceiver);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default for every way the
        // screen closes, including the fling.
        overridePendingTransition(R.anim.alpha_in, R.anim.activity_down_out);
    }

    @OnClick({R.id.ibtn_audio_play_or_pause, R.id.ibtn_audio_player_last, R.id.ibtn_audio_player_next,
            R.id.ibtn_audio_player_rate, R.id.ibtn_audio_player_collect, R.id.ibtn_audio_player_details,
            R.id.ibtn_audio_player_share})
    public void onViewClicked(View view) {
        // Every button requires a logged-in user; if the check fails, the click does nothing
        // further here.
        if(!UserUtils.getInstance().requireLoginWithCallback(this, true)) return;
        switch (view.getId()) {
            case R.id.ibtn_audio_play_or_pause:
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务未启动");
                    return;
                }
                // A play state of 2 routes to pause, and any other state to play.
                if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.ibtn_audio_player_last:
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务未启动");
                    return;
                }
                MyAppApplication.getInstance().getAudioPlayBinder().playPrevious();
                break;
            case R.id.ibtn_audio_player_next:
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务未启动");
                    return;
                }
                MyAppApplication.getInstance().getAudioPlayBinder().playNext();
                break;
            case R.id.ibtn_audio_player_rate:
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务未启动");
                } else {
                    showRateDialog();
                }
                break;
            case R.id.ibtn_audio_player_collect:
                SysAlertDialog.showProgress(this, "正在操作中，请稍后...");
                // Sends 822 when already collected and 820 otherwise; the success callback then
                // flips the flag, icon and record.
                if(operateType > 0) courseManager.setDaysAudioCollect2(collected ? 822 : 820, audioDetails.getMsgId());
                break;
            case R.id.ibtn_audio_player_details:
                Intent intent = new Intent();
                intent.setClass(this, AudioIntroActivity.class);
                intent.putExtra("OperateType", operateType);
                // Passes the current record and type on to the intro screen.
                intent.putExtra("AudioInfo", audioDetails);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_exit);
                break;
            case R.id.ibtn_audio_player_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        CustomShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, String platformType) {
                // Built at tap time from the current record, so the share reflects details loaded
                // after the dialog was set up.
                String[] shareImageUrls = {audioDetails.getCoverImageUrl()};
                String shareImageTitle = getStringRes(R.string.app_name) + "音频课";
                // The share link is formatted with the user's token and the audio's message id.
                String linkUrl = String.format("http://app.audio-share.example:83/mobileweb/WebAudio/ShareAudio.html?SharerID=%s&MsgID=%s", UserUtils.getInstance().getUserToken(), audioDetails.getMsgId());
                // An empty video title falls back to the app name followed by the audio-course
                // suffix.
                String shareTitle = TextUtils.isEmpty(audioDetails.getVideoTitle()) ? shareImageTitle : audioDetails.getVideoTitle();
                String shareContent = "乐知音频课：全专业音频教学，从零基础知识到考前应试，在线名师课堂，巩固学习知识。";
                ThirdPartyShare thirdPartyShare = new ThirdPartyShare(AudioPlayerActivity.this);
                thirdPartyShare.showShare(platformType, linkUrl, shareTitle, shareContent, shareImageUrls, thirdPartyShare.IMAGE_MUSIC_PATH);
                CustomShareDialog.getInstance().dismiss();
            }
        });
    }

    private void initControlVisibility() {
        Intent intent = getIntent();
        // Must be set before loadFromIntent, which branches on it.
        operateType = intent.getIntExtra("OperateType", 0);
        ibtnCollect.setVisibility(operateType > 0 ? View.VISIBLE : View.GONE);
        ibtnShare.setVisibility(operateType > 0 ? View.VISIBLE : View.GONE);
        ibtnLast.setVisibility(operateType == 2 ? View.GONE : View.VISIBLE);
        ibtnNext.setVisibility(operateType == 2 ? View.GONE : View.VISIBLE);
        loadFromIntent(intent);
    }

    private void initHttpManager() {
        if(requestCallback == null) {
            // Created once and reused, so repeated calls keep the same callback; init below still
            // runs every time.
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestType, Object result) {
                    SysAlertDialog.dismissProgressDialog();
                    // 3768 is the detail request issued by loadFromIntent and onActivityResult;
                    // its result replaces the record and is bound.
                    if (requestType == 3768) {
                        audioDetails = (AudioDetailsModel) result;
                        bindAudioDetails();
                    } else if (requestType == 820) {
                        collected = true;
                        showAlert(result.toString());
                        ibtnCollect.setImageResource(R.mipmap.audio_player_collect_s);
                        audioDetails.setIsCollection(1);	//已收藏
                    } else if (requestType == 822) {
                        collected = false;
                        showAlert(result.toString());
                        ibtnCollect.setImageResource(R.mipmap.audio_player_collect_n);
                        audioDetails.setIsCollection(0);	//未收藏
                    }
                }

                @Override
                public void onSuccessCode(int tag, int errCode) { }

                @Override
                public void onFailure(int requestType, Object errMsg) {
                    SysAlertDialog.dismissProgressDialog();
                    llListLoading.setVisibility(View.GONE);
                    // If details fail to load, any playing audio is stopped, because the screen
                    // cannot show or control it.
                    if (requestType == 3768) {
                        if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                            MyAppApplication.getInstance().getAudioPlayBinder().stop();
                            ibtnPlayOrPause.setSelected(false);
                        }
                    }
                    // A network type of 0 is reported as a network problem; otherwise the server's
                    // error text is shown.
                    if (Utils.getNetworkType(AudioPlayerActivity.this) == 0)
                        showAlert("请检查网络设置");
                    else
                        showAlert(errMsg.toString());
                }
            };
        }
        if(courseManager == null) courseManager = new CourseManages();
        courseManager.init(this, requestCallback);
    }

    private void initListeners() {
        // Every control starts disabled: bindAudioDetails enables collect, details and share, and
        // startAudioService enables the playback controls and the seek bar.
        ibtnLast.setEnabled(false);
        ibtnPlayOrPause.setEnabled(false);
        ibtnNext.setEnabled(false);
        ibtnCollect.setImageResource(R.mipmap.audio_player_collect_n);
        ibtnCollect.setEnabled(false);
        ibtnDetails.setEnabled(false);
        ibtnRate.setEnabled(false);
        ibtnShare.setEnabled(false);
        vSbPlayProgressbar.setEnabled(false);
        vSbPlayProgressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Set while the user drags, so the elapsed label follows the thumb; outside drags the
            // label is driven by the receiver.
            private boolean tracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AudioPlayerActivity.this.progress = progress;
                if (tracking) {
                    tvPlayStartTime.setText(DateTimeUtils.formatMinuteSecond(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With no service the thumb snaps back to zero and the field is cleared, so a
                // later play info cannot start from the dragged position.
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务未启动");
                    AudioPlayerActivity.this.progress = 0;
                    vSbPlayProgressbar.setProgress(0);
                    tvPlayStartTime.setText("00:00");
                    return;
                } else {
                    // Seeking is sent only in play states 2 and 3; in other states the drag leaves
                    // the thumb where it was dropped.
                    if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2 ||
                            MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 3) {
                        MyAppApplication.getInstance().getAudioPlayBinder().seekTo(AudioPlayerActivity.this.progress);
                    } else {
                        showAlert("未处于播放状态");
                    }
                }
                tracking = false;
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling whose end is more than 50 pixels below its start closes the screen
                // through onBackPressed, which also stops type-2 playback.
                if (e2.getY() - e1.getY() > 50) {
                    onBackPressed();
                    return true;    //true 表示已拦截 ,别的view无法接收到该事件
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });
        playReceiver = new AudioPlayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xy.xyb.action.AUDIO_PLAYER");
        // From API 33 the exported flag is passed explicitly; not exported means only broadcasts
        // from this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playReceiver, filter);
        }

        // Each label id is the String.valueOf form of a float speed, such as "1.25", so it can be
        // compared to playbackRate and parsed back by Float.valueOf. The icon resource doubles as
        // the rate button image.
        rateItems = new ArrayList<>();
        LabelClassifySubModel subModel;
        subModel = new LabelClassifySubModel(R.mipmap.audio_player_rate_0_7, "0.7", "0.7倍速", false);
        rateItems.add(subModel);

        // Normal speed is pre-selected to match playbackRate's initial 1.0f.
        subModel = new LabelClassifySubModel(R.mipmap.audio_player_rate_1, "1.0", "正常倍速", true);
        rateItems.add(subModel);

        subModel = new LabelClassifySubModel(R.mipmap.audio_player_rate_1_25, "1.25", "1.25倍速", false);
        rateItems.add(subModel);


        subModel = new LabelClassifySubModel(R.mipmap.audio_player_rate_1_5, "1.5", "1.5倍速", false);
        rateItems.add(subModel);

        subModel = new LabelClassifySubModel(R.mipmap.audio_player_rate_2, "2.0", "2倍速", false);
        rateItems.add(subModel);

        subModel = new LabelClassifySubModel(R.mipmap.audio_player_rate_3, "3.0", "3倍速", false);
        rateItems.add(subModel);
    }

    private void loadFromIntent(Intent intent) {
        // Reads the record from either the launching intent or a service broadcast.
        audioDetails = (AudioDetailsModel) intent.getSerializableExtra("AudioInfo");
        llListLoading.setVisibility(View.VISIBLE);
        // Type 0 trusts the passed record as complete and binds it now; other types show the title
        // at once and wait for the 3768 response.
        if (operateType == 0) {
            bindAudioDetails();
        } else {
            tvPlayerTitle.setText(TextUtils.isEmpty(audioDetails.getVideoTitle()) ? "暂无标题" : audioDetails.getVideoTitle());
            // For type 2, audio of a different message is stopped before its details load, so the
            // old track does not keep playing under the new screen.
            if (MyAppApplication.getInstance().getAudioPlayBinder() != null && operateType == 2) {
                AudioPlayInfoModel audioPlayInfo = MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo();
                if (audioPlayInfo != null && !audioPlayInfo.getMsgId().equals(audioDetails.getMsgId())) {
                    MyAppApplication.getInstance().getAudioPlayBinder().stop();
                }
            }
            courseManager.getDaysAudioDetails2(3768, audioDetails.getMsgId());
        }
    }

    private void pausePlayback() {
        if(MyAppApplication.getInstance().getAudioPlayBinder() == null) {
            showAlert("播放服务未启动");
            return;
        }
        MyAppApplication.getInstance().getAudioPlayBinder().pause();
        // The button state is set right away instead of waiting for the service's "pause"
        // broadcast.
        ibtnPlayOrPause.setSelected(false);
    }

    private void startPlayback() {
        if(MyAppApplication.getInstance().getAudioPlayBinder() == null) {
            showAlert("播放服务未启动");
            return;
        }
        MyAppApplication.getInstance().getAudioPlayBinder().play();
        // As with pause, the selected state is set immediately; the service's "play" broadcast
        // sets it again later.
        ibtnPlayOrPause.setSelected(true);
    }

    private void bindAudioDetails() {
        // A null record, from a missing extra or an empty response, hides the loader and leaves
        // every control disabled.
        if (audioDetails == null) {
            llListLoading.setVisibility(View.GONE);
            showAlert("加载信息失败");
            return;
        }
        //开始加载信息
        ibtnCollect.setEnabled(true);
        ibtnDetails.setEnabled(true);
        ibtnShare.setEnabled(true);

        tvPlayerTitle.setText(TextUtils.isEmpty(audioDetails.getVideoTitle()) ? "暂无标题" : audioDetails.getVideoTitle());
        // Collection flag 1 means collected; any other value shows the uncollected icon.
        collected = audioDetails.getIsCollection() == 1;
        ibtnCollect.setImageResource(collected ? R.mipmap.audio_player_collect_s : R.mipmap.audio_player_collect_n);
        if(!TextUtils.isEmpty(audioDetails.getCoverImageUrl())) {
            GlideApp.with(this).load(audioDetails.getCoverImageUrl()).into(ivBgImage);
        } else {
            // Without a cover URL, positive types and type 0 get different default backgrounds.
            ivBgImage.setImageResource(operateType > 0 ? R.mipmap.audio_date_default_image : R.mipmap.audio_default_bg_image);
        }

        // Resetting the field here also makes the play info built in startAudioService start from
        // 0.
        progress = 0;
        vSbPlayProgressbar.setMax(audioDetails.getMediaLength());
        vSbPlayProgressbar.setProgress(0);
        tvPlayStartTime.setText("00:00");

        // Lengths under 3600000 use formatMinuteSecond. Longer ones are formatted as a date: for
        // 5400000, Date(5400000 − 28800000) is −23400000, and printed in GMT+8 that is 5400000
        // past midnight, "1:30:00".
        tvPlayStopTime.setText((audioDetails.getMediaLength() - 3600000) < 0 ? DateTimeUtils.formatMinuteSecond(audioDetails.getMediaLength())
                : timeFormat.format(new Date(audioDetails.getMediaLength() - 28800000)));
        // Without a media URL the title and cover stay visible, but the service is never started
        // and the playback controls stay disabled.
        if (TextUtils.isEmpty(audioDetails.getMediaUrl())) {
            showAlert("播放信息加载失败");
            llListLoading.setVisibility(View.GONE);
            return;
        }
        startAudioService();
        llListLoading.setVisibility(View.GONE);
    }

    private void startAudioService() {
        // Playback controls are enabled before any service check, so they work both when resyncing
        // and after a new start.
        ibtnLast.setEnabled(true);
        ibtnPlayOrPause.setEnabled(true);
        ibtnNext.setEnabled(true);
        vSbPlayProgressbar.setEnabled(true);
        ibtnRate.setEnabled(true);
        // A running service playing the same message (types other than 2) is resynced instead of
        // restarted, keeping its position and speed.
        if (MyAppApplication.getInstance().getAudioPlayBinder() != null && operateType != 2) {
            AudioPlayInfoModel audioPlayInfo = MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo();
            if (audioPlayInfo != null && audioPlayInfo.getMsgId().equals(audioDetails.getMsgId())) {
                //处于播放同一首歌的状态
                playbackRate = audioPlayInfo.getSpeed();
                // Selects the rate item whose label equals the service speed, e.g. 1.5f becomes
                // "1.5"; a speed with no matching label leaves every item unselected and the icon
                // unchanged.
                for (int i = 0; i < rateItems.size(); i++) {
                    LabelClassifySubModel itemModel = rateItems.get(i);
                    if (itemModel.getLabelId().equals(String.valueOf(playbackRate))) {
                        rateItems.get(i).setSelected(true);
                        ibtnRate.setImageResource(itemModel.getId());
                    } else {
                        rateItems.get(i).setSelected(false);
                    }
                }
                rateDialog = null;
                // Play states 1 and 2 both show the button as playing.
                ibtnPlayOrPause.setSelected(MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 1
                    || MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2);
                int progress = MyAppApplication.getInstance().getAudioPlayBinder().getCurrentPosition();
                if(progress > 0) return;    //已经开始播放
                vSbPlayProgressbar.setProgress(progress);
                tvPlayStartTime.setText(DateTimeUtils.formatMinuteSecond(progress));
                return;
            }
        }
        // Otherwise a fresh play info is built from the record, using the current rate and the
        // field progress, which was just reset to 0.
        String audioMediaUrl = audioDetails.getMediaUrl();
        AudioPlayInfoModel playInfo = new AudioPlayInfoModel();
        playInfo.setAudioUrl(audioMediaUrl);
        playInfo.setMediaId(audioDetails.getMediaId());
        playInfo.setMsgId(audioDetails.getMsgId());
        // Empty cover, title and content become empty strings in the play info.
        playInfo.setCoverImageUrl(TextUtils.isEmpty(audioDetails.getCoverImageUrl()) ? "" : audioDetails.getCoverImageUrl());
        playInfo.setAudioTitle(TextUtils.isEmpty(audioDetails.getVideoTitle()) ? "" : audioDetails.getVideoTitle());
        playInfo.setAudioContent(!TextUtils.isEmpty(audioDetails.getVideoContent()) ? audioDetails.getVideoContent() : "");
        playInfo.setSpeed(playbackRate);
        playInfo.setProgress(progress);
        playInfo.setMediaLength((long) audioDetails.getMediaLength());

        ServiceConnection audioPlayServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Stores the binder on the application object, where every other method in this
                // screen reads it.
                MyAppApplication.getInstance().setAudioPlayBinder((AudioPlayService.AudioPlayBinder) service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intentStartService = new Intent(this, AudioPlayService.class);
        intentStartService.putExtra("AudioPlayInfo", playInfo);
        intentStartService.putExtra("AudioPlayType", operateType);
        // Binds only while no binder is known, so the connection is made at most once;
        // startService below still delivers the play info and type on every call.
        if(MyAppApplication.getInstance().getAudioPlayBinder() == null) {
            bindService(intentStartService, audioPlayServiceConnection, BIND_AUTO_CREATE);
        }
        startService(intentStartService);
    }

    private void showRateDialog() {
        // Built only once; after that, selection changes come from the item callback or from
        // startAudioService clearing the dialog.
        if (rateDialog == null) {
            if (playbackRate != null) {
                for (int i = 0; i < rateItems.size(); i++) {
                    String rateVal = rateItems.get(i).getLabelId();
                    // Marks as selected the item whose label matches the current speed's string
                    // form; all others are cleared.
                    rateItems.get(i).setSelected(rateVal.equals(String.valueOf(playbackRate)));
                }
            }
            rateDialog = new SelectMenuListDialog(this);
            rateDialog.setItems(rateItems);
            rateDialog.setOnSelectedListener(new SelectMenuListDialog.OnSelectedListener() {
                @Override
                public void onItemSelected(LabelClassifySubModel model) {
                    // The dialog is hidden, not dismissed, so the same instance is shown again on
                    // the next tap.
                    rateDialog.hide();
                    ibtnRate.setImageResource(model.getId());
                    // The label id parses back to the speed, e.g. "0.7" to 0.7f, which is stored
                    // for later resyncs and new play infos and then sent to the service.
                    playbackRate = Float.valueOf(model.getLabelId());
                    MyAppApplication.getInstance().getAudioPlayBinder().setSpeed(playbackRate);
                }
            });
        }
        rateDialog.show();
    }
}
