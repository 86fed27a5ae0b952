/*
 * Skips text-to-speech playback to the previous item through the TTS manager's transport controls
 * when the button is clicked.
 */
package com.jd.read.engine.menu;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class TtsPreviousListener implements View.OnClickListener {

    final EpubMenuTTSControllerFragment fragment;

    TtsPreviousListener(EpubMenuTTSControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks return early, as does a null controller, so no skip is sent in either
        // case.
        if (ClickUtils.isFastClick()) {
            return;
        }
        MediaControllerCompat.TransportControls nav = fragment.ttsManager.getTransportControls();
        if (null == nav) {
            return;
        }
        nav.skipToPrevious();
    }
}
