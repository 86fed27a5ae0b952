// Stand-in for the online TTS SDK (not served): synthesis and playback callbacks, keyed by utterance id.
package com.ixnorel.tts;

public interface TTSEngineListener {
    void onError(String utteranceId, TTSErrorCode code);

    void onPlayFinish(String utteranceId);

    void onPlayPause(String utteranceId);

    void onPlayProgressChanged(String utteranceId, double progress);

    void onPlayResume(String utteranceId);

    void onPlayStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] data, int index, double progress, String text);

    void onSynthesizeFinish(String utteranceId);

    void onSynthesizeFirstPackage(String utteranceId);

    void onSynthesizeStart(String utteranceId);
}
