// Stand-in for ijkplayer's IMediaPlayer interface (tv.danmaku.ijk.media.player), which is not
// served here. It carries only what the app calls on an IMediaPlayer and the listener types it
// implements; IjkMediaPlayer is the implementation.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** onInfo "what" when playback stalls to buffer (the value android.media.MediaPlayer uses). */
    int MEDIA_INFO_BUFFERING_START = 701;

    /** onInfo "what" when buffering is over (the value android.media.MediaPlayer uses). */
    int MEDIA_INFO_BUFFERING_END = 702;

    void start();

    void pause();

    /** Position in milliseconds. */
    long getCurrentPosition();

    /** Duration in milliseconds, 0 before the player is prepared. */
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }
}
