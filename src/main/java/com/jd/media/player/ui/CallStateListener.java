/*
 * Pauses playback when a phone call starts ringing or is answered, and resumes it when the line
 * goes idle. It only resumes if this listener was the one that paused, so audio the user paused
 * before the call stays paused.
 */
package com.jd.media.player.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final BookPlayerWithMediaSessionService service;

    // 通话暂时暂停
    boolean pausedByCall = false;

    CallStateListener(BookPlayerWithMediaSessionService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (service.isPlaying() && (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING)) {
            service.controller.getTransportControls().pause();
            pausedByCall = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
            service.controller.getTransportControls().play();
            pausedByCall = false;
        }
    }
}
