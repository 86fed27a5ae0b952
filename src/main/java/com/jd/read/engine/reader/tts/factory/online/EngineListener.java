package com.jd.read.engine.reader.tts.factory.online;

import android.text.TextUtils;

import com.jd.read.engine.reader.tts.factory.SpeechListener;
import com.jd.read.engine.reader.tts.model.SpeechStatus;
import com.ixnorel.tts.TTSEngineListener;
import com.ixnorel.tts.TTSErrorCode;

class EngineListener implements TTSEngineListener {
    final OnlineTtsPlayer player;

    EngineListener(OnlineTtsPlayer onlineTtsPlayer) {
        this.player = onlineTtsPlayer;
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onError(String str, TTSErrorCode tTSErrorCode) {
        try {
            if (str == null || str.contains(this.player.utteranceId)) {
                if (tTSErrorCode == TTSErrorCode.ERR_NO_Data_Recv) {
                    this.player.setStatus(SpeechStatus.COMPLETED);
                    this.player.postDelayedCallback(str, this.player.currentText, 1000L);
                    return;
                }
                this.player.setStatus(SpeechStatus.ERROR);
                OnlineTtsPlayer onlineTtsPlayer = this.player;
                onlineTtsPlayer.notifyStatus(onlineTtsPlayer.listener, tTSErrorCode.getErrno(), tTSErrorCode.getDesc());
                this.player.utteranceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayFinish(String str) {
        this.player.timeoutHandler.removeMessages(0);
        this.player.setPaused(true);
        if (!TextUtils.equals(this.player.utteranceId, str)) {
            return;
        }
        if (this.player.getStatus() == SpeechStatus.PLAYING) {
            this.player.mainHandler.postDelayed(new PlayFinishRunnable(this, str), 200L);
        }
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayPause(String str) {
        this.player.timeoutHandler.removeMessages(0);
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayProgressChanged(String str, double d) {
        if (!TextUtils.equals(this.player.utteranceId, str)) {
            return;
        }
        this.player.timeoutHandler.removeMessages(0);
        if (!this.player.prepareToSpeak()) {
            return;
        }
        this.player.timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
        if (!TextUtils.equals(this.player.utteranceId, str)) {
            return;
        }
        OnlineTtsPlayer onlineTtsPlayer = this.player;
        SpeechListener speechListener = onlineTtsPlayer.listener;
        double d2 = d * ((double) this.player.currentText.length());
        Double.isNaN(d2);
        onlineTtsPlayer.notifyResult(speechListener, (int) d2, this.player.currentText);
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayResume(String str) {
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onPlayStart(String str) {
        if (this.player.prepareToSpeak()) {
            this.player.setPaused(false);
        }
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeDataArrived(String str, byte[] bArr, int i, double d, String str2) {
        OnlineTtsPlayer onlineTtsPlayer = this.player;
        onlineTtsPlayer.notifyError(onlineTtsPlayer.listener, i, this.player.currentText);
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeFinish(String str) {
        this.player.synthesizing = false;
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeFirstPackage(String str) {
    }

    @Override // com.ixnorel.tts.TTSEngineListener
    public void onSynthesizeStart(String str) {
        this.player.synthesizing = true;
    }
}
