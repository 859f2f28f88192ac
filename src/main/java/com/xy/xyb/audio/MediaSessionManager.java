/*
 * Connects the audio playback service to an Android MediaSessionCompat, so that lock-screen and
 * media-button controls reach the player. The constructor builds and activates the session at
 * once. updatePlaybackState and updateMetadata then push state and track details into it, and
 * release tears it down. Play and pause commands from the session go to the application's audio
 * binder, not to the stored service.
 */
package com.xy.xyb.audio;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.xy.utils.Log;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.course.AudioPlayInfoModel;

/**
 * MediaSession管理类
 */
public class MediaSessionManager {

    // 服务
    private AudioPlayService service;

    /**
     * Reused for every update, so each new PlaybackStateCompat keeps the action set chosen at
     * initialisation and changes only state, position and speed.
     */
    private PlaybackStateCompat.Builder stateBuilder;

    private MediaSessionCompat mediaSession;

    /**
     * The binder is looked up again on each command, and the command is dropped when none is
     * registered.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback(){

        @Override
        public void onPlay() {
            super.onPlay();
            if(MyAppApplication.getInstance().getAudioPlayBinder() != null)
                MyAppApplication.getInstance().getAudioPlayBinder().play();
        }

        @Override
        public void onPause() {
            super.onPause();
            if(MyAppApplication.getInstance().getAudioPlayBinder() != null)
                MyAppApplication.getInstance().getAudioPlayBinder().pause();
        }
    };

    /**
     * 构造方法，注入对象，创建MediaSession
     *
     * @param service 传入相关对象
     */
    MediaSessionManager(AudioPlayService service) {
        this.service = service;
        initMediaSession();
    }

    /**
     * 生成MediaSession
     */
    private void initMediaSession() {
        try {
            // Media-button intents are routed to the service's button broadcast receiver through
            // this component.
            ComponentName component = new ComponentName(service.getPackageName(), AudioPlayService.ButtonBroadcastReceiver.class.getName());
            mediaSession = new MediaSessionCompat(service, "MediaSessionManager", component, null);
            // 处理媒体按键和传输控制
            mediaSession.setFlags(3);
            // 支持播放/暂停操作
            stateBuilder = new PlaybackStateCompat.Builder().setActions(512L);
            // The supported actions are published before the session is made active.
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.setCallback(callback);
            mediaSession.setActive(true);
        } catch (Exception e) {
            // Failures are logged and not rethrown, so construction always completes.
            Log.error("MediaSessionManager", "初始化锁屏操作异常：" + e.getMessage());
        }
    }

    /**
     * 更新播放状态
     *
     * @param playbackState                   播放器状态
     * @param currentPlayerTimePosition       当前位置
     * @param currentPlayerTimePositionOffset 播放速度
     */
    void updatePlaybackState(int playbackState, long currentPlayerTimePosition, float currentPlayerTimePositionOffset) {
        // 状态2视为播放中(3)，其余视为暂停(2)
        int mediaSessionPlayState = playbackState == 2 ? 3 : 2;
        // The last argument is the playback speed. Controllers use it to extrapolate the position,
        // e.g. state 2 at 5000 ms with speed 1.0f shows as playing and advancing from 5000 ms.
        stateBuilder.setState(mediaSessionPlayState, currentPlayerTimePosition, currentPlayerTimePositionOffset);
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * Falls back to a placeholder title when the model's title is empty and to an empty album when
     * its content is empty. The metadata is passed to the session only inside the bitmap branch.
     */
    void updateMetadata(final AudioPlayInfoModel audioModel, final Bitmap bitmap) {
        try {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            //设置音频标题
            builder.putString("android.media.metadata.TITLE", TextUtils.isEmpty(audioModel.getAudioTitle()) ? "暂无标题" : audioModel.getAudioTitle());
            //设置专辑标题
            builder.putString("android.media.metadata.ALBUM", TextUtils.isEmpty(audioModel.getAudioContent()) ? "" : audioModel.getAudioContent());
            if (bitmap != null) {
                builder.putBitmap("android.media.metadata.ART", bitmap);
                mediaSession.setMetadata(builder.build());
            }
        } catch (Exception e) {
            Log.error("MediaSessionManager", "设置锁屏消息异常：" + e.getMessage());
        }
    }

    public void release() {
        // The callback is cleared before deactivation, so no play or pause reaches the binder
        // while the session shuts down.
        mediaSession.setCallback((MediaSessionCompat.Callback) null);
        mediaSession.setActive(false);
        mediaSession.release();
    }
}
