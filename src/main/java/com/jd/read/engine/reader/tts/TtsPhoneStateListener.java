/*
 * Pauses continuous reading while a call rings or is active and resumes it when the call ends.
 * startListening must run before callbacks arrive, and stopListening removes the registration.
 */
package com.jd.read.engine.reader.tts;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jd.read.engine.reader.tts.service.TTSBookService;

class TtsPhoneStateListener extends PhoneStateListener {
    private TTSReaderManager manager;
    /**
     * Set only when this listener did the pausing, so reading that was paused before the call is
     * not resumed by it.
     */
    private boolean pausedByCall = false;
    private TelephonyManager telephonyManager;

    TtsPhoneStateListener(TTSReaderManager manager) {
        this.manager = manager;
    }

    void startListening(Context context) {
        if (context == null) {
            return;
        }
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onCallStateChanged(int callState, String incomingNumber) {
        // Ringing and off-hook both count as a call; only the idle state can resume.
        boolean state = callState == TelephonyManager.CALL_STATE_RINGING ||
                callState == TelephonyManager.CALL_STATE_OFFHOOK;
        TTSBookService bookService = manager.getBookService();
        if (bookService == null) {
            return;
        }
        if (state) {
            if (bookService.isContinuous()) {
                bookService.pauseSpeaking();
                pausedByCall = true;
            }
        } else if (pausedByCall) {
            pausedByCall = false;
            // If the service still reports speaking after the call, reading advances to the next
            // sentence; otherwise the paused speech resumes.
            if (bookService.isSpeaking()) {
                manager.nextSentence();
            } else {
                bookService.resumeSpeaking();
            }
        }
    }

    void stopListening() {
        if (telephonyManager != null) {
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        }
    }
}
