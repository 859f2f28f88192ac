/*
 * Wraps one MediaRecorder that writes to a fixed file path. startRecord creates and starts it,
 * getAmplitude polls it for a level meter, and stopRecord ends and releases it. The recorder field
 * is null whenever nothing is recording, and every method checks or sets that field.
 */
package com.xy.xyb.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to an AMR file and reports the loudness while recording.
 */
public class RecordUtil {

    private final String filePath;
    private MediaRecorder recorder;

    public RecordUtil(String filePath) {
        this.filePath = filePath;
    }

    public void startRecord() throws IOException {
        // MediaRecorder needs the source, output format, encoder and output file set in this order
        // before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // Releasing on failure frees the microphone before the exception reaches the caller
            // and leaves getAmplitude returning 0.
            recorder.release();
            recorder = null;
            throw e;
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when called right after start. The error is only logged, and the recorder is
                // still released.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Largest amplitude, 0 to 32767, since the last call; 0 when not recording.
     */
    public int getAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }
}
