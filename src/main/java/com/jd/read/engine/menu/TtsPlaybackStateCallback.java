/*
 * Media controller callback that, on each playback state change, picks the pause or play icon in
 * its day or night variant and shifts the icon's horizontal bias. The night flag is read from
 * shared preferences on every change, defaulting to false.
 */
package com.jd.read.engine.menu;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * Updates the play/pause icon when the TTS playback state changes.
 */
class TtsPlaybackStateCallback extends MediaControllerCompat.Callback {

    final EpubMenuTTSControllerFragment fragment;

    TtsPlaybackStateCallback(EpubMenuTTSControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        Log.d("zuo_", "onPlaybackStateChanged: " + state.getState());
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) fragment.playStateIcon.getLayoutParams();
        int iconRes;
        // 3 is PlaybackStateCompat.STATE_PLAYING, so a playing session shows pause; every other
        // state, such as paused, buffering or stopped, shows play.
        if (state.getState() == 3) {
            boolean nightMode = SpUtils.getBoolean(fragment.activity, SpKey.APP_NIGHT_MODE, false);
            iconRes = nightMode ? R.drawable.ic_base_menu_tts_pause_night
                                : R.drawable.ic_base_menu_tts_pause;
            // Pause sits centred at 0.5, while play uses 0.55, placing it slightly right of
            // centre.
            params.horizontalBias = 0.5f;
        } else {
            boolean nightMode = SpUtils.getBoolean(fragment.activity, SpKey.APP_NIGHT_MODE, false);
            iconRes = nightMode ? R.drawable.ic_base_menu_tts_play_night
                                : R.drawable.ic_base_menu_tts_play;
            params.horizontalBias = 0.55f;
        }
        fragment.playStateIcon.setImageResource(iconRes);
        // The modified params are set back on the view so the bias change is applied.
        fragment.playStateIcon.setLayoutParams(params);
    }
}
