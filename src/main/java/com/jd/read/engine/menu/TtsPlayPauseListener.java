/*
 * Toggles text-to-speech playback from a button. Rapid repeat clicks are dropped through
 * ClickUtils, and nothing happens when the TTS manager returns no transport controls.
 */
package com.jd.read.engine.menu;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class TtsPlayPauseListener implements View.OnClickListener {

    final EpubMenuTTSControllerFragment fragment;

    TtsPlayPauseListener(EpubMenuTTSControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        MediaControllerCompat.TransportControls nav = fragment.ttsManager.getTransportControls();
        if (null == nav) {
            return;
        }
        // Only STATE_PLAYING pauses; any other state, such as paused, stopped or buffering, sends
        // play.
        if (fragment.ttsManager.getPlayState() == PlaybackStateCompat.STATE_PLAYING) {
            nav.pause();
        } else {
            nav.play();
        }
    }
}
