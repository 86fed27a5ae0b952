// Stand-in for the ExoPlayer-to-ijkplayer bridge library (not served): told the ExoPlayer error behind a player error.
package media.player.exo.ijk.bridge;

import com.google.android.exoplayer2.ExoPlaybackException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnExoErrorListener {
    void onExoError(IMediaPlayer mediaPlayer, ExoPlaybackException exception);
}
