/*
 * Adapts an ExoPlaylistPlayer to the PlayerManager interface. prepare builds a new player from a
 * PlaylistConfig carried in the Message's obj. The other methods forward to that player, and
 * before any prepare they return neutral values (0, false, -1) or do nothing. pause, resume,
 * release and stop notify every registered PlaybackLifecycleListener after acting on the player,
 * passing the player along.
 */
package com.jd.media.player.exo;

import android.content.Context;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.video.DummySurface;
import com.jd.media.player.base.manager.PlayerManager;
import com.jd.media.player.base.provider.ConfigProvider;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.b_2;

public class ExoPlayerWrapper implements PlayerManager {
    /**
     * Null until the first prepare, which is why every method checks it before forwarding.
     */
    private ExoPlaylistPlayer player;
    /**
     * Listeners are kept in insertion order and cannot be removed, so a listener added twice gets
     * each event twice.
     */
    private List<PlaybackLifecycleListener> listeners;
    /**
     * Created lazily in prepare and reused by later prepares. release frees it and clears the
     * field, so the next prepare makes a new one.
     */
    private DummySurface surface;

    public ExoPlayerWrapper() {
        listeners = new ArrayList<>(3);
    }

    /**
     * Listeners receive the current player, which is null if prepare never ran.
     */
    private void notifyPause() {
        for(PlaybackLifecycleListener listener : listeners) {
            listener.onPause(this.player);
        }
    }

    private void notifyResume() {
        for(PlaybackLifecycleListener listener : listeners) {
            listener.onResume(this.player);
        }
    }

    private void notifyRelease() {
        for(PlaybackLifecycleListener listener : listeners) {
            listener.onRelease(this.player);
        }
    }

    public void addListener(@NonNull PlaybackLifecycleListener listener) {
        listeners.add(listener);
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public b_2 getPlayer() {
        return player;
    }

    /**
     * Reports inactive both when there is no player and when the session id is 0.
     */
    public boolean isAudioSessionActive() {
        return player != null && player.getAudioSessionId() != 0;
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (player != null) {
            player.g();
        }
        // Listeners hear the pause even when there was no player to pause.
        notifyPause();
    }

    public void release() {
        if (player != null) {
            player.a((Surface) null);
            player.release();
        }
        if(surface!=null) {
            surface.release();
            surface = null;
        }
        notifyRelease();
    }

    public void resume() {
        if (player != null) {
            player.i();
        }
        notifyResume();
    }

    public void stop() {
        if (player != null) {
            player.j();
        }
        notifyRelease();
    }

    /**
     * Each call creates a new player and overwrites the field. The earlier instance is
     * released first.
     */
    public void prepare(Context context, Message msg, List<Object> reservedObjectList, ConfigProvider configProvider) {
        if (player != null) {
            player.a((Surface) null);
            player.release();
        }
        player = new ExoPlaylistPlayer(context);
        player.b(3);

        if(surface == null) {
            surface = DummySurface.newInstanceV17(context, false);
        }

        // Any configuration error, including a null msg, is printed and swallowed, which leaves
        // the new player in place but possibly unconfigured.
        try {
            // Any other obj type leaves the player without a playlist.
            if(msg.obj instanceof PlaylistConfig) {
                PlaylistConfig config = (PlaylistConfig) msg.obj;
                player.setVolume(config.getVolume());
                // The cache directory is set only when caching is on and a directory is given, and
                // it is set before setPlaylist builds the sources.
                if(config.isCacheEnabled() && config.getCacheDir() != null) {
                    player.a(config.getCacheDir());
                }
                player.setPlaylist(config.getPlaylist(), config.getHeaders(), config.isCacheEnabled());

                // Only positive speeds other than 1 are applied: 1.5 is set, while 1, 0 or -2
                // leave the player's default.
                if(config.getSpeed() != 1f && config.getSpeed() > 0) {
                    player.a(config.getSpeed(), 1f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null) {
            // A failure here is printed and ignored.
            try {
                //noinspection SuspiciousNameCombination
                player.a(speed, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * -1 means no player has been prepared; otherwise the player's own state value is passed
     * through.
     */
    public int getPlaybackState() {
        if (player == null) {
            return -1;
        }
        return player.f();
    }

    public void seekTo(long position) {
        if(player!=null) {
            player.seekTo(position);
        }
    }
}
