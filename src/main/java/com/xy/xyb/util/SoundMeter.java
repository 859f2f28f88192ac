/*
 * Records microphone audio as AMR narrowband at 8000 Hz to a file and reports a coarse loudness
 * level from the recorder's peak amplitude. Call startRecording, poll getSoundLevel, then
 * stopRecording.
 */
package com.xy.xyb.util;

import android.media.MediaRecorder;

import com.xy.utils.Log;

import java.io.IOException;

public class SoundMeter {

	private MediaRecorder recorder = null;
	private int level = 0;

	private int readMaxAmplitude(){
		if (recorder != null)
			return recorder.getMaxAmplitude();
		return 0;
	}

	public void startRecording(String filePath) {
		// A second start while recording is ignored; a failed prepare or start releases the
		// recorder so a later call can retry.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioSamplingRate(8000);
			recorder.setOutputFile(filePath);
			try {

				recorder.prepare();
				recorder.start();
				level = 0;
			} catch (IllegalStateException e) {
				Log.error("SoundMeter","SoundMeter Exception:"+e.getMessage());
				recorder.release();
				recorder = null;
			} catch (IOException e) {
				Log.error("SoundMeter","SoundMeter Exception:"+e.getMessage());
				recorder.release();
				recorder = null;
			}

		}

	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				Log.error("SoundMeter","SoundMeter Exception:"+e.getMessage());
			}
			recorder.release();
			recorder = null;
		}
	}

	public int getSoundLevel() {
		// Integer division by 1000 scales the peak, e.g. 32767 gives 32 and anything under 1000
		// gives 0; with no recorder the level is 0.
		level =  readMaxAmplitude() / 1000 ;
		return level;
	}
}
