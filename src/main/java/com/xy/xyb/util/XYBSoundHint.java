/*
 * Plays short sound cues from raw resources and vibrates the phone through a single shared
 * instance. setContext must be called before any play method or vibrate2, since each one reads
 * resources or services from that context. Each play call creates a new MediaPlayer, stores it in
 * mediaPlayer and registers this object as its completion and error listener. onCompletion is the
 * shared end point for natural finish, error and stop: it notifies the optional listener, releases
 * the player and clears the field.
 */
package com.xy.xyb.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.xy.xyb.R;

import java.io.IOException;

public class XYBSoundHint implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {
	private static XYBSoundHint instance;
	/**
	 * Holds the most recently started player; it is cleared only when that same player completes
	 * or is stopped.
	 */
	private MediaPlayer mediaPlayer;
	private Context context;
	private OnCompletionListener completionListener;

	public interface OnCompletionListener {
		public void onCompletion(MediaPlayer mp);
	}

	public static XYBSoundHint getInstance() {
		if (instance == null) {
			instance = new XYBSoundHint();
		}
		return instance;
	}

	/**
	 * Ends the current player through the same path as natural completion; with no player, the
	 * listener gets null and nothing is released.
	 */
	public void stop() {
		onCompletion(mediaPlayer);
	}

	/**
	 * 播放录音完成声音
     *
	 */
	public void playCompletedSound() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			// setDataSource does not need the descriptor after it returns, so it is closed in
			// finally even if setDataSource fails.
			AssetFileDescriptor fileDescriptor = context.getResources()
					.openRawResourceFd(R.raw.play_completed);
			try {
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			} finally {
				fileDescriptor.close();
			}
			// prepare is synchronous, so start can follow at once; an IOException releases the new
			// player.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException exception) {
			android.util.Log.w("XYSoundHint", exception);
			mediaPlayer.release();
		}

	}

	/**
	 * 播放接收消息声音
     *
	 */
	public void playReceiveSound() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			AssetFileDescriptor fileDescriptor = context.getResources()
					.openRawResourceFd(R.raw.receive_message);
			try {
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			} finally {
				fileDescriptor.close();
			}
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (IOException exception) {
			android.util.Log.w("XYSoundHint", exception);
			mediaPlayer.release();
		}
	}

	/**
	 * 手机震动
     *
	 */
	public void vibrate2() {
		// Vibrates for 200 ms; it needs the vibrate permission and a context set beforehand.
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	/**
	 * 回调
     *
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The listener is told before release, so it must not use the player after its callback
		// returns.
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}

		if (mp != null) {
			mp.release();
		}
		// The field is cleared only when it is the player that finished, so a newer player started
		// in the meantime stays tracked.
		if (mediaPlayer != null && mediaPlayer == mp) {
			mediaPlayer = null;

        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onCompletion(mp);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and the player is not released twice.
        return true;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void playVoiceRecordSound(boolean vibrate) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.voice_record);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                fileDescriptor.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Vibration follows only after playback has started; if setup fails, the phone does
            // not vibrate.
            if (vibrate) vibrate2();
        } catch (IOException exception) {
            android.util.Log.w("XYSoundHint", exception);
            mediaPlayer.release();
        }


    }
}
