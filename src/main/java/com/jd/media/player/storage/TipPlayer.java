/*
 * Plays a short bundled tip sound through a SimpleExoPlayer, or vibrates for one second instead
 * when the ringer is not in normal mode or no player was built. Each TipSession prepares the sound
 * with playWhenReady off, so nothing plays until play, and play restarts it from a fresh prepare
 * each time. releaseWhenIdle frees the player at once if it is idle; otherwise TipPlayerListener
 * releases it when it reaches idle.
 */
package com.jd.media.player.storage;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.jd.media.player.R;
import com.weltetia.app.reader.tools.base.BaseApplication;

/**
 * 音频播放器
 */

public class TipPlayer {
    public static class TipSession {
        SimpleExoPlayer player;
        private ExtractorMediaSource mediaSource;

        TipSession() {
            Application application = BaseApplication.getJDApplication();
            RawResourceFactory factory = new RawResourceFactory(this, application);
            // Failures are printed and swallowed and may leave player null. play answers a null
            // player with a vibration, and stop and releaseWhenIdle then do nothing.
            try {
                this.mediaSource = new ExtractorMediaSource.Factory(factory)
                        .createMediaSource(RawResourceDataSource.buildRawResourceUri(R.raw.audio_pay_tip));
                this.player = ExoPlayerFactory.newSimpleInstance(application);
                this.player.setPlayWhenReady(false);
                this.player.prepare(this.mediaSource);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public void releaseWhenIdle() {
            SimpleExoPlayer p = this.player;
            if(p == null) return;

            // The listener waits for STATE_IDLE, which stop produces; a player that has only ended
            // is not idle, so it is not released yet.
            if(p.getPlaybackState() == Player.STATE_IDLE) p.release();
            else p.addListener(new TipPlayerListener(this));
        }

        public void stop() {
            try {
                if(this.player == null) return;
                this.player.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public void play() {
            try {
                // A silent or vibrate ringer, or a missing player, falls back to vibration.
                if(!isRingerOn() || this.player == null) {
                    Vibrator vibrator = (Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE);
                    if(vibrator == null) return;
                    if(vibrator.hasVibrator()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Vibrates for 1000 ms at the device's default strength.
                            vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            //deprecated in API 26
                            vibrator.vibrate(1000);
                        }
                    }
                    return;
                }
                // Stopping a player that is buffering, playing or ended lets the prepare below
                // start the sound over from the beginning.
                if (this.player.getPlaybackState() != Player.STATE_IDLE) this.player.stop();
                // playWhenReady is set before prepare, so sound starts as soon as the source is
                // ready.
                this.player.setPlayWhenReady(true);
                this.player.prepare(this.mediaSource);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isRingerOn(){
        AudioManager audioManager = (AudioManager) BaseApplication.getBaseApplication().getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service counts as ringer off, which leads to vibration.
        if(audioManager == null) return false;
        int ringerMode = audioManager.getRingerMode();
        // Only normal mode returns true; silent, vibrate and any unknown mode all return false.
        if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            return true;
        } else if(ringerMode==AudioManager.RINGER_MODE_SILENT) {
            return false;
        } else if(ringerMode==AudioManager.RINGER_MODE_VIBRATE) {
            return false;
        }
        return false;
    }

    /**
     * Each call builds its own session and player, which is held until releaseWhenIdle frees it.
     */
    public static TipSession create() {
        return new TipSession();
    }
}
