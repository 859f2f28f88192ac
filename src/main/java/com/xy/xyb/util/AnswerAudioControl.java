/*
 * Plays one answer audio clip at a time through a shared MediaPlayer, driving an optional
 * animation callback alongside it. init must supply the context and animation control before play;
 * play validates the clip, resets the player and prepares asynchronously, and either the
 * completion listener or stopPlayback ends playback and clears playing.
 */
package com.xy.xyb.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.model.other.MediaInfoMode;

import java.io.IOException;

public class AnswerAudioControl {

	private static AnswerAudioControl instance;
	private MediaPlayer player;
	private boolean playing = false;
	private Context context;
	private AinmContrl animControl;

	public static AnswerAudioControl getInstance() {
		if (instance == null) {
			instance = new AnswerAudioControl();
		}
		return instance;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void init(Context context , AinmContrl animControl) {
		this.context = context ;
		this.animControl = animControl ;
	}

	/**
	 * An empty URL or a length under 1000 shows a toast and calls stopPlayback, so a clip already
	 * playing stops too.
	 */
	public void play(MediaInfoMode mode, ImageView view) {
		final String url = mode.getMediaUrl();
		if (TextUtils.isEmpty(url)) {
			SysAlertDialog.showToast(context, "温馨提示", "播放失败，因为不存在播放路径", Toast.LENGTH_SHORT);
			stopPlayback();
			return;
		}

		if (mode.getMediaLength() < 1000) {// 时长小于1S，不做播放处理
			SysAlertDialog.showToast(context, "", "播放时间过短，无法进行播放", Toast.LENGTH_SHORT);
			stopPlayback();
			return;
		}
		try {
			// Listeners are attached only when the player is created; after reset the same
			// instance and listeners are reused.
			if (player == null) {
				player = new MediaPlayer();
				player.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						XYBSoundHint.getInstance().playCompletedSound();
						if (animControl != null) {
							animControl.onAnimationStop();
						}
						stopPlayback();
					}
				});
				player.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// playing is set right after prepareAsync, so a stopPlayback before
						// preparation completes clears it and the prepared clip is not started.
						if (playing) player.start();
					}
				});
			}
			player.reset();
			player.setDataSource(url);


			player.prepareAsync();
			if(animControl != null){
				animControl.onAnimationStart(view);
			}
			playing = true ;
		} catch (IllegalArgumentException e) {
			// If setDataSource or prepareAsync throws, the animation is not started and playing
			// keeps its previous value.
			Log.debugIfEnabled("AnswerAudioControl",  e.getMessage());
		} catch (IllegalStateException e) {
			Log.debugIfEnabled("AnswerAudioControl",  e.getMessage());
		} catch (IOException e) {
			Log.debugIfEnabled("AnswerAudioControl",  e.getMessage());
		}

	}

	public void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.stop();
			
			// Only on this brand is the player released, so the next play creates a new one;
			// elsewhere it is kept and reset.
			if ("Meizu".equals(Build.BRAND)) {
				player.release();
				player = null;
			}
		}
		if(animControl != null){
			animControl.onAnimationStop();
		}
		playing = false;
	}
	
	public interface AinmContrl{
		public void onAnimationStart(ImageView view);
		public void onAnimationStop();
	}
}
