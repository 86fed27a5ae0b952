// Stand-in for ijkplayer tv.danmaku.ijk.media.player (not served; obfuscated name): the media player contract (prepare, release, listeners).
package tv.danmaku.ijk.media.player;

public interface b_2 {

    /** Prepares the source asynchronously; OnPreparedListener is told when it can play. */
    void a();

    void release();

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);
}
