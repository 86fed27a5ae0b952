/*
 * Turns the online engine's synthesis and playback callbacks into player state changes and
 * listener notifications. The finish and progress callbacks compare the reported id with the
 * player's utteranceId, so events from an utterance replaced by a newer speak() are dropped.
 * Progress events re-arm a ten-second watchdog on timeoutHandler, and pause and finish callbacks
 * cancel it.
 */
package com.jd.read.engine.reader.tts.factory.online;

import android.text.TextUtils;

import com.jd.read.engine.reader.tts.model.SpeechStatus;
import com.ixnorel.tts.TTSEngineListener;
import com.ixnorel.tts.TTSErrorCode;

class EngineListener implements TTSEngineListener {
    final OnlineTtsPlayer player;

    EngineListener(OnlineTtsPlayer onlineTtsPlayer) {
        this.player = onlineTtsPlayer;
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onError(String utteranceId, TTSErrorCode errorCode) {
        try {
            // A null id counts as the current utterance; otherwise the reported id only has to
            // contain the player's id, not equal it.
            if (utteranceId == null || utteranceId.contains(this.player.utteranceId)) {
                // Receiving no data is treated as a normal end: the status becomes COMPLETED, and
                // one second later currentText goes back through onText if the utterance is still
                // current.
                if (errorCode == TTSErrorCode.ERR_NO_Data_Recv) {
                    this.player.setStatus(SpeechStatus.COMPLETED);
                    this.player.postDelayedCallback(utteranceId, this.player.currentText, 1000L);
                    return;
                }
                this.player.setStatus(SpeechStatus.ERROR);
                this.player.notifyStatus(this.player.listener, errorCode.getErrno(), errorCode.getDesc());
                this.player.utteranceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayFinish(String utteranceId) {
        this.player.timeoutHandler.removeMessages(0);
        this.player.setPaused(true);
        if (!TextUtils.equals(this.player.utteranceId, utteranceId)) {
            return;
        }
        if (this.player.getStatus() == SpeechStatus.PLAYING) {
            // Completion waits 200 ms on the main thread; PlayFinishRunnable re-checks the id and
            // PLAYING status then, so a pause or a new speak() in that window stops the
            // completion.
            this.player.mainHandler.postDelayed(new PlayFinishRunnable(this, utteranceId), 200L);
        }
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayPause(String utteranceId) {
        this.player.timeoutHandler.removeMessages(0);
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayProgressChanged(String utteranceId, double progress) {
        if (!TextUtils.equals(this.player.utteranceId, utteranceId)) {
            return;
        }
        this.player.timeoutHandler.removeMessages(0);
        if (!this.player.prepareToSpeak()) {
            return;
        }
        this.player.timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
        // Checked again because speak() may have replaced the volatile utteranceId while
        // prepareToSpeak ran.
        if (!TextUtils.equals(this.player.utteranceId, utteranceId)) {
            return;
        }
        // Progress is a fraction of the utterance, turned into a character offset: 0.25 on a
        // 40-character text gives 10.0, passed on as 10.
        double spokenChars = progress * ((double) this.player.currentText.length());
        this.player.notifyResult(this.player.listener, (int) spokenChars, this.player.currentText);
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayResume(String utteranceId) {
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayStart(String utteranceId) {
        if (this.player.prepareToSpeak()) {
            this.player.setPaused(false);
        }
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int index, double progress, String text) {
        this.player.notifyError(this.player.listener, index, this.player.currentText);
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeFinish(String utteranceId) {
        this.player.synthesizing = false;
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeFirstPackage(String utteranceId) {
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeStart(String utteranceId) {
        // Read through isSynthesizing(), which keeps isInitialized() true while synthesis runs;
        // onSynthesizeFinish clears it.
        this.player.synthesizing = true;
    }
}
