package com.jd.media.player.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Pauses playback when the audio is about to come out of the speaker (headphones unplugged).
 */
class NoisyAudioReceiver extends BroadcastReceiver {
    final BookPlayerWithMediaSessionService service;

    NoisyAudioReceiver(BookPlayerWithMediaSessionService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && service.isPlaying()) {
            service.pausePlayback();
        }
    }
}
