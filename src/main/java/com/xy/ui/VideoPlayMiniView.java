/*
 * Plays a video path in a TextureView through its own MediaPlayer and sizes the view to a given
 * video aspect ratio. Each constructor creates the player, which is attached to the view's surface
 * once the SurfaceTexture becomes available. playVideo resets and prepares the player
 * synchronously for each new file. Completion restarts playback when repeating is on, and the
 * state listener hears about start, error and each repeat. release stops and frees the player and
 * sets it to null.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 播放视频小窗口
 */
public class VideoPlayMiniView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnCompletionListener {

    public interface VideoLoadStateLitenser {
        void onPlayStarted();

        void onPlayError();

        void onPlayCompleted();
    }

    private MediaPlayer mediaPlayer;
    private boolean isRepeat = true;// 是否循环播放
    private int videoWidth = 0, videoHeight = 0;
    private VideoLoadStateLitenser stateListener;

    public VideoPlayMiniView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer(context);
    }

    public VideoPlayMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public VideoPlayMiniView(Context context) {
        super(context);
        initPlayer(context);
    }


    /**
     * A zero for either side turns the aspect-ratio sizing in onMeasure off.
     */
    public void setVideoSize(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeating off, playback simply ends and no completion callback is sent; with it on,
        // the listener hears onPlayCompleted on every loop.
        if (isRepeat) {
            mp.start();
            if (stateListener != null) {
                stateListener.onPlayCompleted();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Fits the video ratio inside the offered size: a 16:9 video offered 1080x1080 has 1080 <
        // 1080*16/9 = 1920, so the height becomes 1080*9/16 = 607.
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            // Square videos use the offered width for both sides, whatever height is offered.
            if (this.videoWidth == this.videoHeight) {
                setMeasuredDimension(widthSpecSize, widthSpecSize);
            } else if (widthSpecSize < heightSpecSize * this.videoWidth / this.videoHeight) {
                setMeasuredDimension(widthSpecSize, widthSpecSize * this.videoHeight / this.videoWidth);
            } else {
                setMeasuredDimension(heightSpecSize * this.videoWidth / this.videoHeight, heightSpecSize);
            }
        } else {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.mediaPlayer != null) {
            // The player renders into the texture only after this call gives it a Surface.
            this.mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setIsRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setVideoLoadStateLitenser(VideoLoadStateLitenser listener) {
        this.stateListener = listener;
    }

    private void initPlayer(Context context) {
        this.mediaPlayer = new MediaPlayer();
        setSurfaceTextureListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
    }

    // 释放播放资源
    public void release() {
        // A player that is currently playing is stopped first; any player is released and cleared.
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void playVideo(String filePath) {
        try {
            // reset returns the player to idle so a new source can be set after an earlier file;
            // prepare blocks until the file is ready.
            this.mediaPlayer.reset();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setDataSource(filePath);
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            // The listener is told only when the player reports that it is actually playing.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && stateListener != null) {
                stateListener.onPlayStarted();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.onPlayError();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.onPlayError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.onPlayError();
            }
        }
    }
}
