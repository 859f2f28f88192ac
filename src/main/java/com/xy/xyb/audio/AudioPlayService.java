/*
 * Runs background audio playback on an IjkMediaPlayer and mirrors its state to an ongoing
 * notification, a MediaSessionManager and app-wide broadcasts. onStartCommand loads either a
 * playlist (any playType except 2) or a single item (playType 2), then calls preparePlay. For
 * playlists, the onPrepared callback starts playback through playAudio, and completion advances
 * through playNextOrFinish. Bound clients drive the service through AudioPlayBinder, while
 * notification buttons, headset, Bluetooth and call events arrive through ButtonBroadcastReceiver
 * and a PhoneStateListener. All these paths share playState (0 idle or error, 1 loading, 2
 * playing, 3 paused, 4 stopped or finished, 5 paused by a call), the prepared flag, playIndex and
 * playingInfo.
 */
package com.xy.xyb.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioPlayerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * <p>
 * Description：音频播放后台Service
 */
public class AudioPlayService extends Service {
    private final String logTag = "AudioPlayService";
    /**
     * 通知栏按钮点击事件对应的Action
     */
    public final String buttonClickAction = "com.xy.xyb.audio.action.ButtonClick";
    /**
     * Action，用于点击通知栏后打开Activity
     */
    public final String serviceAction = "com.xy.xyb.audio.action.AudioPlayService";
    /**
     * 音频播放中数据
     */
    private AudioPlayInfoModel playingInfo;
    /**
     * Created lazily on the first onBind; every later bind returns this same instance.
     */
    private AudioPlayBinder binder;
    /**
     * Created in onCreate and released in onDestroy; receives playback state and position updates
     * from the play, pause, stop and completion paths, and cover metadata from the image load.
     */
    private MediaSessionManager mediaSessionManager;
    /**
     * 通知ID
     */
    private final int notifyId = 100;
    /**
     * 通知栏按钮及系统广播接收器
     */
    private ButtonBroadcastReceiver buttonReceiver;
    /**
     * 播放状态
     */
    private int playState;
    /**
     * 播放类型
     */
    private int playType;
    /**
     * 播放列表
     */
    private ArrayList<AudioPlayInfoModel> playList;
    /**
     * 通知管理
     */
    private NotificationManager notificationManager;
    /**
     * Built once in onCreate and reused for the whole service lifetime; only playAudio and
     * pauseAudio post it, after attaching notificationViews as its contentView.
     */
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Shared custom layout changed by updateNotification, playAudio and pauseAudio; its changes
     * reach the screen only when playAudio or pauseAudio next post the notification.
     */
    private RemoteViews notificationViews;
    /**
     * Used for the channel created on Android O and later and for the builder in onCreate.
     */
    String channelId = "channel_2";
    String channelName = "channel_name_2";
    /**
     * 播放器
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * Set true only in onPrepared and cleared by preparePlay and stopAudio; while it is false,
     * playAudio and pauseAudio only refresh the notification views, seekAudio skips the seek and
     * setAudioSpeed returns early.
     */
    private boolean prepared;
    /**
     * 电话管理
     */
    private TelephonyManager telephonyManager;
    /**
     * Kept in a field so onDestroy can unregister this same listener with LISTEN_NONE.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * 播放曲目索引
     */
    private int playIndex = 0;
    /**
     * Per-instance value carried by the notification PendingIntents and checked on receipt.
     */
    private final String clickToken = UUID.randomUUID().toString();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(logTag, "======onBind");
        if (binder == null) {
            binder = new AudioPlayBinder();
        }
        return binder;
    }

    /**
     * Registers one receiver for the two notification actions plus the headset events, starts call
     * monitoring, creates the media session and prepares a reusable notification; nothing is shown
     * until playAudio or pauseAudio posts it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag, "======onCreate");
        //注册接收器
        buttonReceiver = new ButtonBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(buttonClickAction);
        filter.addAction(serviceAction);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // The one receiver handles four actions: notification taps, notification buttons,
        // Bluetooth headset changes and audio becoming noisy; onDestroy unregisters it.
        registerReceiver(buttonReceiver, filter);
        //电话监听
        listenPhoneState();
        //初始化媒体会话
        mediaSessionManager = new MediaSessionManager(this);
        //初始化通知栏
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward; on older versions
        // NotificationCompat ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        notification = notificationBuilder.build();
        // Together, the ongoing and no-clear flags stop the user from dismissing the notification;
        // it disappears only through the notificationManager.cancel calls in the close, completion
        // and stop paths.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.icon = R.mipmap.ic_launcher;
        notification.tickerText = "后台播放控制";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//适配5.0以上的，锁屏界面显示通知内容
            notification.visibility = Notification.VISIBILITY_PUBLIC;
        }
        //绑定自定义布局
        notificationViews = new RemoteViews(getPackageName(), R.layout.audio_notification_player);
    }

    /**
     * stopAudio runs before the session is released, so its close broadcasts and final
     * playback-state update still reach mediaSessionManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(logTag, "======onDestroy");
        if (buttonReceiver != null) {
            unregisterReceiver(buttonReceiver);
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        stopAudio();
        if (mediaSessionManager != null) {
            mediaSessionManager.release();
        }
    }

    /**
     * Each start replaces the current track and its list and resets playState to 0 and speed to 1
     * before preparing. A player that already exists is reused through reset inside preparePlay.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(logTag, "======onStartCommand");
        // A null intent comes from a system restart after the process was killed; with no extras
        // there is nothing to play, and START_NOT_STICKY asks the system not to restart the
        // service again.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        //初始化播放状态
        playState = 0;
        //获取数据
        playType = intent.getIntExtra("AudioPlayType", 0);
        // Playlist mode picks the first entry flagged as playing; for example, with three entries
        // where only the second is flagged, playIndex becomes 1. If none is flagged, index 0 is
        // used.
        if (playType != 2) {
            playList = (ArrayList<AudioPlayInfoModel>) intent.getSerializableExtra("AudioPlayList");
            playIndex = 0;
            playingInfo = null;
            for (int i = 0; i < playList.size(); i++) {
                if (playList.get(i).isPlaying()) {
                    playIndex = i;
                    playingInfo = playList.get(i);
                    break;
                }
            }
            if (playingInfo == null) {
                playingInfo = playList.get(0);
            }
        } else {
            // Single-item mode leaves playList and playIndex unchanged, so the binder's previous
            // and next methods work with whatever list an earlier start left behind.
            playingInfo = (AudioPlayInfoModel) intent.getSerializableExtra("AudioPlayInfo");
        }
        //初始化播放速度
        playingInfo.setSpeed(1f);
        //准备播放
        preparePlay();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 解绑服务
     *
     * @param conn
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        Log.e(logTag, "======unbindService");
    }

    /**
     * 准备播放
     */
    private void preparePlay() {
        //更新通知
        updateNotification();
        // The notification views are refreshed before the player is touched, so the title and
        // image update even if setting the data source throws.
        Log.e(logTag, "======preparePlay>>>=" + playingInfo.toString());
        // A player that already exists is reset and keeps the listeners attached earlier. A null
        // player (first start, or after reloadCurrentTrack or stopAudio released it) is created
        // here and gets every listener attached.
        try {
            //初始化媒体播放器
            if (mediaPlayer == null) {
                mediaPlayer = new IjkMediaPlayer();
                // Asks the player to hold a partial wake lock while playing, so audio continues
                // with the screen off.
                mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                //开启倍速选项
                mediaPlayer.setOption(4, "soundtouch", 1L);
                //播放完成
                mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // A single item ends playback outright. Playlist modes hand over to
                        // playNextOrFinish, which either loads the next entry or ends the list.
                        if (playType == 2) {
                            playState = 4;
                            //清除通知
                            if (notificationManager != null) {
                                notificationManager.cancel(notifyId);
                            }
                            //清除通知锁控数据
                            if (mediaSessionManager != null) {
                                mediaSessionManager.updatePlaybackState(playState, 0, 1f);
                            }
                            //通知UI
                            Intent intent = new Intent();
                            //语音操作
                            intent.putExtra("ButtonId", "complete");
                            //语音Activity
                            intent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
                            // One Intent is re-addressed for each receiver. ActionCode is added
                            // only after the first two sends, so only the DYNAMIC_NEW_MESSAGE
                            // broadcast carries it. The same pattern repeats in every three-way
                            // broadcast in this class.
                            sendBroadcast(intent);
                            //专属课程Activity
                            intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
                            sendBroadcast(intent);
                            //我的动态Fragment
                            intent.putExtra("ActionCode", 666);
                            intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
                            sendBroadcast(intent);
                        } else {
                            playNextOrFinish();
                        }
                    }
                });
                //播放失败
                mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        // Only the what code is shown in the message; extra is logged nowhere.
                        String error = String.format("播放失败\nERROR：%s", what);
                        notifyPlayError(error);
                        // Returning true reports the error to the player as handled.
                        return true;
                    }
                });
                //拖动完成
                mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IMediaPlayer mp) {
                        //刷新进度UI
                        Intent intent = new Intent("com.xy.xyb.action.AUDIO_PLAYER");
                        intent.putExtra("ButtonId", "progress");
                        intent.putExtra("progress", mp.getCurrentPosition());
                        sendBroadcast(intent);
                    }
                });
                //准备完成
                mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    // The player calls this once per prepareAsync. It is the only place that sets
                    // prepared to true, and so the point where deferred playAudio calls can
                    // actually start the player.
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        //标记已加载完成
                        prepared = true;
                        //准备完成自动播放
                        if (playType == 2) {
                            // A single item is prepared but left paused; it starts only when a
                            // client calls play through the binder.
                            mediaPlayer.pause();
                        } else {
                            //通知UI
                            Intent intent = new Intent();
                            //语音码
                            intent.putExtra("ButtonId", "AudioPlayInfo");
                            //语音Activity
                            intent.putExtra("AudioInfo", playingInfo);
                            intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
                            sendBroadcast(intent);
                            //我的动态页面
                            intent.putExtra("ActionCode", 666);
                            intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
                            sendBroadcast(intent);
                            //开始播放
                            playAudio();
                        }
                    }
                });
            } else {
                // Reset returns the existing player to its idle state so a new data source can be
                // set on it.
                mediaPlayer.reset();
            }
            //设置播放源
            mediaPlayer.setDataSource(playingInfo.getAudioUrl());
            //异步加载准备
            mediaPlayer.prepareAsync();
            //初始化完成标记
            prepared = false;
            //正在加载
            playState = 1;
        } catch (IOException e) {
            // Only IOException from setDataSource is caught here. On that path, prepared and
            // playState keep their earlier values, and notifyPlayError then sets playState to 0.
            Log.e(logTag, "准备播放异常：" + e.getMessage());
            notifyPlayError("播放准备时发生异常");
        }
    }

    /**
     * 更新通知
     */
    private void updateNotification() {
        //展示数据
        if (playType == 0 && !TextUtils.isEmpty(playingInfo.getCoverImageUrl())) {
            // Only playType 0 with a non-empty cover URL loads a cover. When the bitmap arrives,
            // it replaces the image in the notification views and becomes the media session
            // artwork.
            GlideApp.with(getApplicationContext())
                    .asBitmap()
                    .load(playingInfo.getCoverImageUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            notificationViews.setImageViewBitmap(R.id.iv_audio_notifcation_image, resource);
                            mediaSessionManager.updateMetadata(playingInfo, resource);
                        }
                    });
        }
        //默认初始图片
        notificationViews.setImageViewResource(R.id.iv_audio_notifcation_image,
                playType == 0 ? R.mipmap.audio_default_bg_image : R.mipmap.audio_date_default_image);
        // A missing or empty title shows a fixed placeholder text instead.
        notificationViews.setTextViewText(R.id.tv_audio_notifcation_title, TextUtils.isEmpty(playingInfo.getAudioTitle()) ?
                "暂无标题" : playingInfo.getAudioTitle());
        //点击通知栏的事件
        Intent intent = new Intent(serviceAction);
        intent.setPackage(getPackageName());
        intent.putExtra("ClickToken", clickToken);
        // Each PendingIntent in this class uses its own request code (0 tap, 1 close, 2 pause, 3
        // play). FLAG_UPDATE_CURRENT therefore replaces only the extras of the matching button and
        // never overwrites another button's ButtonId.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置通知点击的事件
        notification.contentIntent = pendingIntent;
        //关闭按钮
        Intent cancelIntent = new Intent(buttonClickAction);
        cancelIntent.setPackage(getPackageName());
        cancelIntent.putExtra("ClickToken", clickToken);
        cancelIntent.putExtra("ButtonId", "close");
        // Request code 1 keeps the close intent separate from the pause and play intents, which
        // share the same action.
        PendingIntent notificationStopPI = PendingIntent.getBroadcast(this, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btn_audio_notifcation_cancel, notificationStopPI);
        notificationViews.setImageViewResource(R.id.btn_audio_notifcation_cancel, R.mipmap.audio_notification_cancel_btn);
    }

    /**
     * 通知接收器
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        /**
         * getDefaultAdapter returns null on devices without Bluetooth; case 2 checks for that
         * before use.
         */
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        @Override
        public void onReceive(Context context, Intent intent) {
            //标记意图
            int actionType;
            // The case strings must match serviceAction, buttonClickAction and the two system
            // action constants registered in onCreate. Any other action maps to -1 and is ignored.
            String action = intent.getAction();
            //通知栏
            switch (action) {
                //后台服务
                case "com.xy.xyb.audio.action.AudioPlayService":
                    actionType = 0;
                    break;
                //通知栏按钮动作
                case "com.xy.xyb.audio.action.ButtonClick":
                    actionType = 1;
                    break;
                //蓝牙连接监听
                case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                    actionType = 2;
                    break;
                //耳机断开
                case "android.media.AUDIO_BECOMING_NOISY":
                    actionType = 3;
                    break;
                default:
                    actionType = -1;
                    break;
            }
            // Notification tap and button broadcasts are handled only when they carry this
            // instance's clickToken. The system headset and noisy broadcasts carry no token and
            // skip this check.
            if ((actionType == 0 || actionType == 1) && !clickToken.equals(intent.getStringExtra("ClickToken"))) {
                return;
            }
            switch (actionType) {
                //服务
                case 0:
                    //未启动服务
                    if (playingInfo == null) {
                        return;
                    }
                    // Copies the current track into the detail model the player screen expects.
                    // Null or empty cover, title and content become empty strings.
                    AudioDetailsModel audioDetailsModel = new AudioDetailsModel();
                    audioDetailsModel.setMsgId(playingInfo.getMsgId());
                    audioDetailsModel.setMediaId(playingInfo.getMediaId());
                    audioDetailsModel.setMediaUrl(playingInfo.getAudioUrl());
                    audioDetailsModel.setMediaLength((int) playingInfo.getMediaLength());
                    audioDetailsModel.setCoverImageUrl(TextUtils.isEmpty(playingInfo.getCoverImageUrl()) ? "" : playingInfo.getCoverImageUrl());
                    audioDetailsModel.setVideoTitle(TextUtils.isEmpty(playingInfo.getAudioTitle()) ? "" : playingInfo.getAudioTitle());
                    audioDetailsModel.setVideoContent(!TextUtils.isEmpty(playingInfo.getAudioContent()) ? playingInfo.getAudioContent() : "");
                    //跳转前台
                    Intent showIntent = new Intent(context, AudioPlayerActivity.class);
                    // NEW_TASK is required because the activity is started from the service
                    // context rather than from an activity.
                    showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //保存播放类型
                    showIntent.putExtra("OperateType", playType);
                    //保存当前播放语音数据
                    showIntent.putExtra("AudioInfo", audioDetailsModel);
                    startActivity(showIntent);
                    break;
                //通知栏按钮
                case 1:
                    //获取按钮点击事件标记
                    String buttonId = intent.getStringExtra("ButtonId");
                    int buttonCode;
                    // Maps the ButtonId extra to a code: pause 1, play 2, close 0. Any other value
                    // gives -1 and does nothing.
                    switch (buttonId) {
                        case "pause":
                            buttonCode = 1;
                            break;
                        case "play":
                            buttonCode = 2;
                            break;
                        case "close":
                            buttonCode = 0;
                            break;
                        default:
                            buttonCode = -1;
                            break;
                    }
                    switch (buttonCode) {
                        //关闭：清除通知，记录播放状态，记录播放进度，暂停播放
                        case 0:
                            //取消通知
                            if (notificationManager != null) {
                                // Close keeps the player and its position. It pauses the player,
                                // marks state 4 and removes the notification, so a later play
                                // resumes from the same position and first re-broadcasts the track
                                // info.
                                notificationManager.cancel(notifyId);
                            }
                            //清除通知锁控数据
                            if (mediaPlayer != null) {
                                playState = 4;
                                mediaPlayer.pause();
                                mediaSessionManager.updatePlaybackState(playState, mediaPlayer.getCurrentPosition(), playingInfo.getSpeed());
                            }
                            //通知UI
                            intent.putExtra("ButtonId", buttonId);
                            //语音Activity
                            intent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
                            // The received intent is reused, so these broadcasts still carry the
                            // ClickToken and ButtonId "close".
                            sendBroadcast(intent);
                            //专属课程Activity
                            intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
                            sendBroadcast(intent);
                            //我的动态Fragment
                            intent.putExtra("ActionCode", 666);
                            intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
                            sendBroadcast(intent);
                            break;
                        //暂停
                        case 1:
                            pauseAudio();
                            break;
                        //播放
                        case 2:
                            playAudio();
                            break;
                        default:
                            break;
                    }
                    break;
                //蓝牙连接
                case 2:
                    // Pauses only when the headset profile reports no connection and audio is
                    // playing; a connect event, or any change while paused, has no effect.
                    if (bluetoothAdapter != null && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED
                            && playState == 2) {
                        pauseAudio();
                    }
                    break;
                //耳机断开时，如果正在播放，则暂停播放
                case 3:
                    // AUDIO_BECOMING_NOISY fires when audio output is about to leave headphones;
                    // playback is paused only when it is actually running.
                    if (playState == 2) {
                        pauseAudio();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 电话状态监听
     */
    private void listenPhoneState() {
        telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // Trace: while playing, a ring pauses playback and sets state 5. Answering
                // (OFFHOOK) finds state 5, not 2, and changes nothing. Hanging up (IDLE) sees 5
                // and resumes through playAudio.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        //询问挂断状态,0
                        Log.e(logTag, "======挂断电话");
                        if (playState == 5) {
                            playAudio();
                        }
                        break;
                    // OFFHOOK falls through to the RINGING branch, so an outgoing call also pauses
                    // playback.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        //询问接听状态,2
                    case TelephonyManager.CALL_STATE_RINGING:
                        //询问来电状态,1
                        Log.e(logTag, "======来电");
                        //停止播放音频
                        if (playState == 2) {
                            pauseAudio();
                            // Set after pauseAudio, which has just written 3. State 5 lets IDLE
                            // resume only the playback that a call paused, and not playback the
                            // user paused.
                            playState = 5;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 停止音频播放，停止事件：播放完成，退出应用
     */
    private void stopAudio() {
        // Used by binder stop and onDestroy. It releases the player entirely, so the next play
        // needs a fresh onStartCommand or track change to create one.
        Log.e(logTag, "======stopAudio");
        //标记状态
        playState = 4;
        prepared = false;
        //停止播放释放资源
        if (mediaPlayer != null) {
            // The field is nulled after release so that preparePlay later builds a new player and
            // the progress thread's loop ends.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //清除通知
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
        //清除通知锁控数据
        if (mediaSessionManager != null) {
            // Position 0 and speed 1 are reported because the player no longer exists.
            mediaSessionManager.updatePlaybackState(playState, 0, 1f);
        }
        //通知界面
        Intent intent = new Intent();
        //语音操作
        intent.putExtra("ButtonId", "close");
        //语音Activity
        intent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
        // Broadcasts "close", the same ButtonId as the notification close button, so screens
        // handle both paths the same way.
        sendBroadcast(intent);
        //专属课程Activity
        intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
        sendBroadcast(intent);
        //我的动态Fragment
        intent.putExtra("ActionCode", 666);
        intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
        sendBroadcast(intent);
    }

    /**
     * 重新加载当前曲目，切换操作
     */
    private void reloadCurrentTrack() {
        //释放资源
        if (mediaPlayer != null) {
            // Releasing and nulling the player makes preparePlay build a fresh instance with its
            // listeners, instead of resetting the old one.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //标记当前播放曲目
        playList.get(playIndex).setPlaying(true);
        //更换播放数据
        playingInfo = playList.get(playIndex);
        //设置倍速
        playingInfo.setSpeed(1f);
        //再次准备播放
        preparePlay();
        //通知前台界面
        AudioDetailsModel audioDetailsModel = new AudioDetailsModel();
        // Builds the same detail model as the notification tap path. It is sent only to the
        // AUDIO_PLAYER action, while onPrepared later informs the course and dynamic receivers
        // with the raw playingInfo.
        audioDetailsModel.setMsgId(playingInfo.getMsgId());
        audioDetailsModel.setMediaId(playingInfo.getMediaId());
        audioDetailsModel.setMediaUrl(playingInfo.getAudioUrl());
        audioDetailsModel.setMediaLength((int) playingInfo.getMediaLength());
        audioDetailsModel.setCoverImageUrl(TextUtils.isEmpty(playingInfo.getCoverImageUrl()) ? "" : playingInfo.getCoverImageUrl());
        audioDetailsModel.setVideoTitle(TextUtils.isEmpty(playingInfo.getAudioTitle()) ? "" : playingInfo.getAudioTitle());
        audioDetailsModel.setVideoContent(!TextUtils.isEmpty(playingInfo.getAudioContent()) ? playingInfo.getAudioContent() : "");
        // The broadcast goes out right after preparePlay starts the asynchronous load, so the
        // screen switches to the new track before it is ready to play.
        Intent intent = new Intent("com.xy.xyb.action.AUDIO_PLAYER");
        //语音码
        intent.putExtra("ButtonId", "AudioPlayInfo");
        //语音Activity
        intent.putExtra("AudioInfo", audioDetailsModel);
        sendBroadcast(intent);
    }

    /**
     * 下一首或完全结束
     */
    private void playNextOrFinish() {
        // Called only from the completion listener in playlist modes. Example with three entries:
        // finishing index 1 moves to index 2 and reloads. Finishing index 2 keeps the index,
        // clears the notification and broadcasts "complete".
        Log.e(logTag, "======switchSelfMusic>>>=" + playIndex);
        //标记当前播放曲目
        playList.get(playIndex).setPlaying(false);
        //切换至下一首，当前曲目递增
        if (playIndex == playList.size() - 1) {
            //已是最后一首，暂停播放
            pauseAudio();
            //标记状态
            playState = 4;
            //清除通知
            if (notificationManager != null) {
                notificationManager.cancel(notifyId);
            }
            //清除通知锁控数据
            if (mediaSessionManager != null) {
                mediaSessionManager.updatePlaybackState(playState, 0, 1f);
            }
            //通知界面播放完成
            Intent intent = new Intent();
            //语音操作
            intent.putExtra("ButtonId", "complete");
            //语音Activity
            intent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
            sendBroadcast(intent);
            //专属课程Activity
            intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
            sendBroadcast(intent);
            //我的动态Fragment
            intent.putExtra("ActionCode", 666);
            intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
            sendBroadcast(intent);
        } else {
            // reloadCurrentTrack flags the new entry as playing; the old one was unflagged above.
            playIndex++;
            reloadCurrentTrack();
        }
    }

    /**
     * 播放
     */
    private void playAudio() {
        // Callable before the track is prepared. It then only switches the notification button to
        // pause and returns, and onPrepared calls it again for playlists.
        Log.e(logTag, "======playAudio");
        //停止后重新播放时，通知界面刷新播放数据
        if (playState == 4) {
            //通知界面
            Intent intent = new Intent();
            //语音码
            intent.putExtra("ButtonId", "AudioPlayInfo");
            //语音Activity
            intent.putExtra("AudioInfo", playingInfo);
            // Sent only when resuming from state 4 (closed, stopped or finished), so the course
            // and dynamic screens re-read the current track.
            intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
            sendBroadcast(intent);
            //我的动态页面
            intent.putExtra("ActionCode", 666);
            intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
            sendBroadcast(intent);
        }
        //播放事件更新
        Intent intent = new Intent(buttonClickAction);
        intent.setPackage(getPackageName());
        intent.putExtra("ClickToken", clickToken);
        //按钮类型为暂停
        intent.putExtra("ButtonId", "pause");
        // Request code 2 holds the "pause" action for the shared pause/play button.
        PendingIntent notificationStopPI = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btn_audio_notifcation_pauseOrplay, notificationStopPI);
        notificationViews.setImageViewResource(R.id.btn_audio_notifcation_pauseOrplay, R.mipmap.audio_notification_pause_btn);
        notification.contentView = notificationViews;
        // Before onPrepared, playback is neither started nor shown; the views updated above apply
        // once the notification is next posted.
        if (!prepared) {
            return;
        }
        //显示通知栏
        if (notificationManager != null) {
            // Posting with the same notifyId replaces any earlier notification rather than adding
            // a second one.
            notificationManager.notify(notifyId, notification);
        }
        //修改播放状态
        try {
            //开始播放
            mediaPlayer.start();
            //标记状态
            playState = 2;
            //监听进度
            new Thread(progressRunnable).start();
            //刷新锁控信息
            mediaSessionManager.updatePlaybackState(playState, mediaPlayer.getCurrentPosition(), playingInfo.getSpeed());
            //通知ACTIVITY修改按钮
            Intent broadCastIntent = new Intent();
            // After a successful start, ButtonId "play" tells the screens that playback is now
            // running.
            broadCastIntent.putExtra("ButtonId", "play");
            //语音Activity
            broadCastIntent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
            sendBroadcast(broadCastIntent);
            //专属课程Activity
            broadCastIntent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
            sendBroadcast(broadCastIntent);
            //我的动态Fragment
            broadCastIntent.putExtra("ActionCode", 666);
            broadCastIntent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
            sendBroadcast(broadCastIntent);
        } catch (Exception e) {
            Log.e(logTag, "开始播放异常：" + e.getMessage());
            notifyPlayError("开始播放发生异常");
        }
    }

    /**
     * 暂停
     */
    private void pauseAudio() {
        // Mirrors playAudio: it swaps the shared button to "play" first, and only with a prepared
        // player does it pause, set state 3 and broadcast "pause".
        Log.e(logTag, "======pauseAudio");
        //播放事件更新
        Intent intent = new Intent(buttonClickAction);
        intent.setPackage(getPackageName());
        intent.putExtra("ClickToken", clickToken);
        //按钮类型为播放
        intent.putExtra("ButtonId", "play");
        // Request code 3 holds the "play" action for the same button that request code 2 sets to
        // "pause".
        PendingIntent notificationStopPI = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btn_audio_notifcation_pauseOrplay, notificationStopPI);
        notificationViews.setImageViewResource(R.id.btn_audio_notifcation_pauseOrplay, R.mipmap.audio_notification_play_btn);
        notification.contentView = notificationViews;
        // Before onPrepared, only the button views change; the player is not touched and playState
        // stays as it was.
        if (!prepared) {
            return;
        }
        //显示通知栏
        if (notificationManager != null) {
            notificationManager.notify(notifyId, notification);
        }
        try {
            //暂停播放
            mediaPlayer.pause();
            //标记状态
            playState = 3;
            //刷新锁控信息
            mediaSessionManager.updatePlaybackState(playState, mediaPlayer.getCurrentPosition(), playingInfo.getSpeed());
            // ButtonId "pause" reports the new paused state to the screens, which update their
            // buttons.
            Intent broadCastIntent = new Intent();
            broadCastIntent.putExtra("ButtonId", "pause");
            //语音Activity
            broadCastIntent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
            sendBroadcast(broadCastIntent);
            //专属课程Activity
            broadCastIntent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
            sendBroadcast(broadCastIntent);
            //我的动态Fragment
            broadCastIntent.putExtra("ActionCode", 666);
            broadCastIntent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
            sendBroadcast(broadCastIntent);
        } catch (Exception e) {
            Log.e(logTag, "暂停播放异常：" + e.getMessage());
            notifyPlayError("暂停播放发生异常");
        }
    }

    /**
     * Runs on its own thread, which playAudio starts on each successful start. It polls the
     * position every 200 ms, about five updates a second, while playState is 2 and the player
     * reports playing. Pausing, stopping or a track switch ends the loop within one interval.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The main thread sets mediaPlayer to null when a track changes or stops, so each
                // pass reads it once and uses that copy.
                IjkMediaPlayer player = mediaPlayer;
                // Re-reading mediaPlayer each pass lets the loop stop once a release has nulled
                // the field.
                while (playState == 2 && player != null && player.isPlaying()) {
                    Message message = new Message();
                    // The position in milliseconds is narrowed to int for Message.arg1;
                    // sendMessage hands it to progressHandler on the thread that owns the handler.
                    message.arg1 = (int) player.getCurrentPosition();
                    progressHandler.sendMessage(message);
                    Thread.sleep(200);
                    player = mediaPlayer;
                }
            } catch (InterruptedException e) {
                Log.e(logTag, "播放刷新进度异常：" + e.getMessage());
            }
        }
    };

    /**
     * 进度刷新
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        // The handler was created with the service on the main thread, so these progress
        // broadcasts are sent from the main thread and not from the polling thread.
        @Override
        public void handleMessage(Message msg) {
            //刷新进度UI
            Intent intent = new Intent("com.xy.xyb.action.AUDIO_PLAYER");
            intent.putExtra("ButtonId", "progress");
            intent.putExtra("progress", msg.arg1);
            sendBroadcast(intent);
        }
    };

    /**
     * 播放错误，通知界面
     */
    private void notifyPlayError(String error) {
        //标记状态
        playState = 0;
        //通知界面
        Intent intent = new Intent();
        //语音操作
        intent.putExtra("ButtonId", "PlayError");
        //播放错误信息
        intent.putExtra("PlayError", error);
        //语音Activity
        intent.setAction("com.xy.xyb.action.AUDIO_PLAYER");
        // playState 0 makes getCurrentPosition return 0. The phone and headset listeners, which
        // act only on states 2 or 5, ignore the failed track.
        sendBroadcast(intent);
        //专属课程Activity
        intent.setAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
        sendBroadcast(intent);
        //我的动态Fragment
        intent.putExtra("ActionCode", 666);
        intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
        sendBroadcast(intent);
    }

    /**
     * 定位播放：在音频播放和暂停状态均可使用
     *
     * @param seekTo seekTo
     */
    private void seekAudio(int seekTo) {
        // The seek runs only on a prepared player; otherwise it is dropped without notice.
        Log.e(logTag, "======setAudioSeekTo");
        if (prepared) {
            mediaPlayer.seekTo(seekTo);
        }
        // While playing, playAudio re-posts the notification, re-sends the play broadcasts and
        // starts another progress thread; a paused player stays paused at the new position.
        if (playState == 2) {
            playAudio();
        }
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    private void setAudioSpeed(float speed) {
        Log.e(logTag, "======setAudioSpeed");
        // Changing speed needs both a loaded track and a prepared player; otherwise the call is
        // ignored and the stored speed stays as it was.
        if (playingInfo == null || !prepared) {
            return;
        }
        //设置播放速度
        playingInfo.setSpeed(speed);
        // playingInfo keeps the chosen speed so later media-session updates report it;
        // reloadCurrentTrack and onStartCommand reset it to 1.
        mediaPlayer.setSpeed(speed);
        //如果在播放中，则直接播放
        if (playState == 2) {
            // In the paused case, the player is started briefly and paused again through
            // pauseAudio. That re-posts the notification, reports the new speed to the media
            // session and broadcasts "pause".
            playAudio();
        } else {
            //否则先启动播放器
            mediaPlayer.start();
            //再进行暂停
            pauseAudio();
        }
    }

    /**
     * 播放服务绑定接口
     */
    public class AudioPlayBinder extends Binder implements IAudioPlayer {
        /**
         * 获取播放数据
         *
         * @return 播放数据
         */
        @Override
        public AudioPlayInfoModel getPlayInfo() {
            // Returns the shared track model itself, so changes a caller makes to it also affect
            // this service's state.
            return playingInfo;
        }

        /**
         * 获取播放状态
         *
         * @return 播放状态
         */
        @Override
        public int getPlayState() {
            Log.e(logTag, "======getPlayState>>>>=" + playState);
            return playState;
        }

        /**
         * 获取播放类型
         *
         * @return 播放类型
         */
        @Override
        public int getPlayType() {
            return playType;
        }

        /**
         * 根据播放状态获取播放进度
         *
         * @return 播放进度
         */
        @Override
        public int getCurrentPosition() {
            // Reads the player only in state 2 or 3; every other state, including loading, errors
            // and a released player, reports 0.
            if (playState == 2 || playState == 3) {
                return (int) mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        }

        /**
         * 暂停播放
         */
        @Override
        public void pause() {
            pauseAudio();
        }

        /**
         * 开始播放
         */
        @Override
        public void play() {
            playAudio();
        }

        /**
         * 停止播放
         */
        @Override
        public void stop() {
            stopAudio();
        }

        /**
         * 播放上一首
         */
        @Override
        public void playPrevious() {
            // The current entry is unflagged before the bounds check. At index 0, the screen
            // receives "last" and playback of the current track continues unchanged.
            Log.e(logTag, "======switchLastMusic>>>=" + playIndex);
            //标记当前播放曲目
            playList.get(playIndex).setPlaying(false);
            //切换至上一首，当前曲目递减；如果当前是第一首，则停止在播放面板
            if (playIndex <= 0) {
                //通知Activity
                Intent intent = new Intent("com.xy.xyb.action.AUDIO_PLAYER");
                // Sent only to the AUDIO_PLAYER action; no other screen learns that there is no
                // earlier track.
                intent.putExtra("ButtonId", "last");
                sendBroadcast(intent);
                return;
            }
            // Example: at index 2, previous moves to index 1 and reloads it from the start at
            // speed 1.
            playIndex--;
            reloadCurrentTrack();
        }

        /**
         * 播放下一首
         */
        @Override
        public void playNext() {
            // Manual skip forward. Unlike playNextOrFinish, at the last entry it keeps playing and
            // only tells the screen, by broadcasting "next".
            Log.e(logTag, "======switchNextMusic>>>=" + playIndex);
            //标记当前播放曲目
            playList.get(playIndex).setPlaying(false);
            //切换至下一首，当前曲目递增；如果当前是最后一首，则停止在播放面板
            if (playIndex >= playList.size() - 1) {
                //通知Activity
                Intent intent = new Intent("com.xy.xyb.action.AUDIO_PLAYER");
                // Example: with four entries at index 3, the screen receives "next" and the index
                // stays 3.
                intent.putExtra("ButtonId", "next");
                sendBroadcast(intent);
                return;
            }
            playIndex++;
            reloadCurrentTrack();
        }

        /**
         * 拖动播放
         *
         * @param seekTo 拖动距离
         */
        @Override
        public void seekTo(int seekTo) {
            // The target is passed unchanged to the player in milliseconds, with no clamping to
            // the track length.
            seekAudio(seekTo);
        }

        /**
         * 设置播放速度
         *
         * @param speed 播放速度
         */
        @Override
        public void setSpeed(Float speed) {
            // Unboxes the boxed speed for setAudioSpeed.
            setAudioSpeed(speed.floatValue());
        }
    }
}
