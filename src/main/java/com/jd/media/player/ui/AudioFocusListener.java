package com.jd.media.player.ui;

import android.media.AudioManager;

/**
 * Pauses or ducks on focus loss and undoes only what it did itself when focus returns. The two
 * flags record which action was taken.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final BookPlayerService service;
    boolean pausedByFocusLoss;
    boolean ducked;

    AudioFocusListener(BookPlayerService service) {
        this.service = service;
        this.pausedByFocusLoss = false;
        this.ducked = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch(focusChange) {
            // Transient loss with ducking allowed: lower to 30% volume instead of pausing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (this.service.isPlaying()) {
                    this.service.player.setVolume(0.3F);
                    this.ducked = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.service.isPlaying()) {
                    this.service.pausePlayback();
                    this.pausedByFocusLoss = true;
                }
                break;
            // Permanent loss also sets pausedByFocusLoss, so a later gain resumes playback.
            // It then falls into the AUDIOFOCUS_NONE break.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (this.service.isPlaying()) {
                    this.service.pausePlayback();
                    this.pausedByFocusLoss = true;
                }
            case AudioManager.AUDIOFOCUS_NONE:
            default:
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // A focus-loss pause is undone before any duck. If both flags are set, both are
                // undone.
                if (this.pausedByFocusLoss) {
                    this.pausedByFocusLoss = false;
                    this.service.resumePlayback();
                }
                if (this.ducked) {
                    this.service.player.setVolume(1.0F);
                    this.ducked = false;
                }
        }

    }
}
