/*
 * Skips TTS playback to the next item through the media session transport controls, ignoring rapid
 * repeat taps.
 */
package com.jd.read.engine.menu;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class TtsSkipNextClickListener implements View.OnClickListener {

    final EpubMenuTTSControllerFragment fragment;

    TtsSkipNextClickListener(EpubMenuTTSControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // When the manager returns no controls, the tap does nothing.
        MediaControllerCompat.TransportControls transControls = fragment.ttsManager.getTransportControls();
        if (transControls != null) {
            transControls.skipToNext();
        }
    }

}
