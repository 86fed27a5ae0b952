// Stand-in for the ExoPlayer-to-ijkplayer bridge library (not served; obfuscated name): an ijkplayer-style media player played by an ExoPlayer, passing its states on to the ijk listeners.
package c.a.a.a.a;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import media.player.exo.ijk.bridge.OnExoErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Subclasses set n (the source) and r (HTTP headers) before a() prepares. Obfuscated members:
 * a() prepareAsync, i() start, g() pause, j() stop, f() ExoPlayer state, a(Surface) surface,
 * b(int) audio stream type, a(File) cache folder, a(speed, pitch) playback speed.
 */
public class d implements IMediaPlayer {
    /** Application context. */
    protected final Context A;
    /** Makes media sources from URLs. */
    protected final ExoSourceHelper C;
    /** Cache folder (kept; nothing is cached). */
    protected File D;
    /** The ExoPlayer, from a() until release(). */
    protected SimpleExoPlayer k;
    /** Source to play. */
    protected MediaSource n;
    /** HTTP request headers. */
    protected Map<String, String> r;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnExoErrorListener exoErrorListener;
    private Surface surface;
    private int audioStreamType;
    private float speed = 1f;
    private boolean preparing;
    private boolean buffering;
    private int lastState = Player.STATE_IDLE;

    private final Player.EventListener exoListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            onExoState(playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            preparing = false;
            buffering = false;
            if (exoErrorListener != null) {
                exoErrorListener.onExoError(d.this, error);
            }
            if (errorListener != null) {
                int extra = error.type == ExoPlaybackException.TYPE_SOURCE ? 1 : 0;
                errorListener.onError(d.this, MEDIA_ERROR_UNKNOWN, extra);
            }
        }

        @Override
        public void onSeekProcessed() {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(d.this);
            }
        }
    };

    public d(Context context) {
        this.A = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.C = new ExoSourceHelper(this);
    }

    @Override
    public void a() {
        if (k != null) {
            k.release();
        }
        k = ExoPlayerFactory.newSimpleInstance(A);
        k.addListener(exoListener);
        k.setPlaybackSpeed(speed);
        k.setPlayWhenReady(false);
        preparing = true;
        lastState = Player.STATE_IDLE;
        if (n == null) {
            exoListener.onPlayerError(ExoPlaybackException.createForSource(new IOException("no media source")));
            return;
        }
        k.prepare(n);
    }

    private void onExoState(int state) {
        if (state == lastState) {
            return;
        }
        lastState = state;
        switch (state) {
            case Player.STATE_BUFFERING:
                if (!preparing) {
                    buffering = true;
                    if (infoListener != null) {
                        infoListener.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
                    }
                }
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(this, 0);
                }
                break;
            case Player.STATE_READY:
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(this, 100);
                }
                if (preparing) {
                    preparing = false;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(this);
                    }
                } else if (buffering) {
                    buffering = false;
                    if (infoListener != null) {
                        infoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, 0);
                    }
                }
                break;
            case Player.STATE_ENDED:
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
                break;
            default:
                break;
        }
    }

    /** Start (or go on) playing. */
    public void i() {
        if (k != null) {
            k.setPlayWhenReady(true);
        }
    }

    /** Pause. */
    public void g() {
        if (k != null) {
            k.setPlayWhenReady(false);
        }
    }

    /** Stop. */
    public void j() {
        if (k != null) {
            k.stop();
        }
    }

    /** ExoPlayer state of the player (Player.STATE_*), STATE_IDLE before a(). */
    public int f() {
        return k == null ? Player.STATE_IDLE : k.getPlaybackState();
    }

    @Override
    public void release() {
        if (k != null) {
            k.release();
            k = null;
        }
        preparing = false;
        buffering = false;
        lastState = Player.STATE_IDLE;
        surface = null;
    }

    public void seekTo(long positionMs) {
        if (k != null) {
            k.seekTo(positionMs);
        }
    }

    public long getCurrentPosition() {
        return k == null ? 0 : k.getCurrentPosition();
    }

    public long getDuration() {
        return k == null ? 0 : k.getDuration();
    }

    public boolean isPlaying() {
        return k != null && k.getPlayWhenReady() && k.getPlaybackState() == Player.STATE_READY;
    }

    public int getAudioSessionId() {
        return k == null ? 0 : k.getAudioSessionId();
    }

    /** Video surface (kept; nothing is drawn). */
    public void a(Surface surface) {
        this.surface = surface;
    }

    /** Audio stream type (kept; no sound is made). */
    public void b(int streamType) {
        this.audioStreamType = streamType;
    }

    /** Cache folder. */
    public void a(File cacheDir) {
        this.D = cacheDir;
    }

    /** Playback speed; the pitch is not changed separately. */
    public void a(float speed, float pitch) {
        if (speed <= 0) {
            return;
        }
        this.speed = speed;
        if (k != null) {
            k.setPlaybackSpeed(speed);
        }
    }

    public void a(OnExoErrorListener listener) {
        this.exoErrorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }
}
