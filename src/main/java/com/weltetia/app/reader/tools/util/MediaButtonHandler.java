package com.weltetia.app.reader.tools.util;

import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

/**
 * Turns media-button intents (headset hook, play/pause, next, previous, stop) into the session's
 * transport controls; the hook and play/pause keys toggle by the session's playback state.
 */
public class MediaButtonHandler {
    private final MediaSessionCompat session;

    public MediaButtonHandler(MediaSessionCompat session) {
        this.session = session;
    }

    /** True when the key was handled. */
    public boolean onMediaButtonEvent(Intent intent) {
        if (session == null || intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // The key's up event belongs to the press already handled.
            return true;
        }
        MediaControllerCompat controller = session.getController();
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                PlaybackStateCompat state = controller.getPlaybackState();
                if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    controls.pause();
                } else {
                    controls.play();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                controls.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                controls.pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                controls.skipToNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                controls.skipToPrevious();
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                controls.stop();
                return true;
            default:
                return false;
        }
    }
}
