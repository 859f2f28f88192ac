// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which is not served here.
// A player state machine with no decoding: nothing is drawn on the surface and no sound is made.
// - setDataSource stores the source; a local file that does not exist is refused with
//   FileNotFoundException.
// - prepareAsync reads the duration and video size of a local file (a path or file: URI) with
//   android.media.MediaMetadataRetriever where the platform can read it. Any other
//   source (an http URL, a stream), or a file it can't read, gets DEFAULT_DURATION_MS (60 s) and
//   no video size; http URLs are not probed, as that would block the caller on the network.
//   An empty source ends in onError instead.
// - Once prepared the player starts by itself and then calls onPrepared (the app's listeners
//   show the playing state without calling start, and pause in onPrepared to hold playback).
// - The position advances with elapsed uptime (SystemClock.uptimeMillis) times the speed while
//   playing, capped at the duration; onCompletion comes when it reaches the duration.
// Every callback is posted on the main looper.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final long DEFAULT_DURATION_MS = 60 * 1000L;

    /** The error codes android.media.MediaPlayer uses. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String dataSource;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    /** Position in ms while not playing, and at startedAt while playing. */
    private long position;
    private long startedAt;
    private float speed = 1f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            position = duration;
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public void setDataSource(String path) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource called in state " + state);
        }
        String localPath = localPath(path);
        if (localPath != null && !new File(localPath).isFile()) {
            throw new FileNotFoundException(localPath);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync called in state " + state);
        }
        state = State.PREPARING;
        if (TextUtils.isEmpty(dataSource)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    state = State.ERROR;
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                }
            });
            return;
        }
        readMediaInfo();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                position = 0;
                state = State.PREPARED;
                if (videoWidth > 0 && videoHeight > 0 && onVideoSizeChangedListener != null) {
                    // The sample aspect ratio is always reported as 1:1 here, whereas ijkplayer
                    // reports the stream's own sar_num and sar_den.
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, videoWidth, videoHeight, 1, 1);
                }
                start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            return;
        }
        if (state == State.COMPLETED && position >= duration) {
            position = 0;
        }
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (state != State.STARTED) {
            return;
        }
        position = getCurrentPosition();
        state = State.PAUSED;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        if (state == State.PREPARING || isPrepared()) {
            handler.removeCallbacksAndMessages(null);
            position = 0;
            state = State.STOPPED;
        }
    }

    /** Back to the idle state of a new player; the listeners stay set. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        dataSource = null;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        position = 0;
        speed = 1f;
    }

    public void release() {
        reset();
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
    }

    public void seekTo(long msec) {
        if (!isPrepared()) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (state == State.STARTED) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        // onSeekComplete is posted at once because nothing is decoded, whereas ijkplayer calls it
        // when the decoder has finished seeking.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPrepared() && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public long getCurrentPosition() {
        if (state == State.STARTED) {
            // The position is a clock, not a decoder position. From position 10000, after 2000 ms
            // of uptime at speed 1.5, it reads 10000 + 3000 = 13000, capped at the duration.
            long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
            return Math.min(duration, position + played);
        }
        return position;
    }

    @Override
    public long getDuration() {
        return isPrepared() ? duration : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (state == State.STARTED) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleCompletion();
        } else {
            this.speed = speed;
        }
    }

    /** Nothing is decoded, so nothing is drawn on the surface. */
    public void setSurface(Surface surface) {
    }

    /** No audio is output. */
    public void setAudioStreamType(int streamType) {
    }

    /** No audio is output, so no wake lock is held. */
    public void setWakeMode(Context context, int mode) {
    }

    /** Nothing is shown, so the screen is not held on. */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /** Decoder options have nothing to act on. */
    public void setOption(int category, String name, long value) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Nothing is buffered, so there is no buffering information to report. */
    public void setOnInfoListener(OnInfoListener listener) {
    }

    /** Nothing is buffered, so there is no buffering progress to report. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    private boolean isPrepared() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        // Completion is a timer, not the end of decoded data. With 45000 ms left at speed 1.5, it
        // fires after ceil(30000) = 30000 ms. seekTo and setSpeed reschedule it because they
        // change the time left.
        handler.postDelayed(completion, (long) Math.ceil((duration - position) / speed));
    }

    /** The file path of a local source (a path or a file: URI), else null. */
    private static String localPath(String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith("/")) {
            return source;
        }
        if (source.startsWith("file:")) {
            return Uri.parse(source).getPath();
        }
        return null;
    }

    private void readMediaInfo() {
        duration = DEFAULT_DURATION_MS;
        videoWidth = 0;
        videoHeight = 0;
        String path = localPath(dataSource);
        if (path == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // MediaMetadataRetriever reads only the container's metadata and decodes nothing,
            // unlike ijkplayer, which opens the stream with FFmpeg.
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null && Long.parseLong(value) > 0) {
                duration = Long.parseLong(value);
            }
            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoWidth = value == null ? 0 : Integer.parseInt(value);
            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoHeight = value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            // Not a file the platform can read: the default duration stands.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // Nothing is left to free.
            }
        }
    }
}
