/*
 * Declares the playback controls an audio player exposes: the current item, state, type and
 * position, plus transport, seek and speed commands.
 */
package com.xy.xyb.audio;

import com.xy.xyb.model.course.AudioPlayInfoModel;

/**
 * 音频播放控制，由AudioPlayService.AudioPlayBinder实现
 */
public interface IAudioPlayer {
    AudioPlayInfoModel getPlayInfo();

    int getPlayState();

    int getPlayType();

    int getCurrentPosition();

    void pause();

    void play();

    void stop();

    void playPrevious();

    void playNext();

    void seekTo(int seekTo);

    void setSpeed(Float speed);
}
