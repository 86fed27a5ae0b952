/*
 * Process-wide text-to-speech front end. getInstance returns the single engine, initDataModel and
 * initBaseModel check model files in the app assets, start builds the audio player, and speak
 * replaces any current synthesizer with a new one for the given text. Synthesis and playback
 * events arrive through the SpeechListener methods and are passed unchanged to the TtsListener set
 * by setListener. Tuning values are static, so setParameter affects every user of the engine and
 * takes effect only when the next synthesizer is created.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.Context;

import com.jd.jdaisfrontend.ttsengine.audiooutput.PlayerController;
import com.jd.jdaisfrontend.ttsengine.audiooutput.SpeechListener;

public class TtsEngine implements TtsControl, SpeechListener {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built engine to
     * other threads.
     */
    public volatile static TtsEngine instance = null;

    public PlayerController audioOutput;
    public TtsSynthesizer synthesizer;
    public TtsListener listener;

    public static int responseSize = 24000;
    public static float voiceSpeed = 1;
    public static float voiceVolume = 2;

    public static int defaultResponseSize = 24000;

    /**
     * Read only when start creates the player.
     */
    public static int outputMode = 3;

    public static float leftGain = 1.0f;
    public static float rightGain = 1.0f;

    public static Context context = null;
    public boolean stopped = false;


    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads from both creating one.
     */
    public static TtsEngine getInstance() {
        if (instance == null) {
            synchronized (TtsEngine.class) {
                if (instance == null) {
                    instance = new TtsEngine();
                }
            }
        }
        return instance;
    }


    @Override
    public synchronized int start() {
        if (audioOutput == null) {
            // The player is created at most once; later start calls keep the existing player, so
            // gains or output mode changed afterwards do not reach it.
            audioOutput = new PlayerController(this, outputMode, defaultResponseSize);
            audioOutput.initAndSetVolume(leftGain, rightGain);
            audioOutput.start();
        }
        return 0;
    }

    public String getVersion(){
        return TTSEngine.version();
    }

    @Override
    public synchronized int pause() {
        if (audioOutput != null) {
            audioOutput.pause();
        }
        return 0;
    }

    @Override
    public synchronized int resume() {
        if (audioOutput != null) {
            audioOutput.resume();
        }
        return 0;
    }

    @Override
    public synchronized int stop() {
        // stopped is set even when nothing is running.
        stopped = true;
        if (audioOutput != null) {
            audioOutput.stop();
        }
        if (synthesizer != null){
            // The synthesizer is stopped, closed and dropped, so the next speak builds a fresh
            // one.
            synthesizer.stop();
            synthesizer.close();
            synthesizer = null;
        }
        return 0;
    }

    @Override
    public void onError(String text, TtsError error) {
        if (listener != null){
            listener.onError(text, error);
        }
    }

    @Override
    public void onSpeechFinish(String text) {
        if (listener != null){
            listener.onSpeechFinish(text);
        }
    }

    @Override
    public void onSpeechProgressChanged(String text, float progress) {
        if (listener != null){
            listener.onSpeechProgressChanged(text, progress);
        }
    }

    @Override
    public void onSpeechStart(String text) {
        if (listener != null){
            listener.onSpeechStart(text);
        }
    }

    @Override
    public void onSynthesizeFinish(String text) {
        if (listener != null){
            listener.onSynthesizeFinish(text);
        }
    }

    @Override
    public void onSynthesizeStart(String text) {
        if (listener != null){
            listener.onSynthesizeStart(text);
        }
    }


    /**
     * Stores the context and returns 0 if the data model at modelPath passes the check against the
     * assets; otherwise it returns -100.
     */
    public static int initDataModel(Context context, String modelPath){
        TtsEngine.context = context;
        boolean res = TtsSynthesizer.checkDataModel(TtsEngine.context.getApplicationContext().getAssets(),
                modelPath);
        if(!res){
            return -100;
        }
        return 0;
    }

    public static int initBaseModel(Context context, String modelPath){
        TtsEngine.context = context;
        boolean res = TtsSynthesizer.checkBaseModel(TtsEngine.context.getApplicationContext().getAssets(),
                modelPath);
        if(!res){
            return -100;
        }
        return 0;
    }

    @Override
    public int speak(final String text, final String realId) {

        // Empty text returns -102 and text longer than 1024 characters returns -103, both before
        // the current synthesizer is touched. For example, a 1025-character string returns -103
        // and the previous speech keeps playing.
        if(text.isEmpty()){
            return -102;
        }
        if (text.length() > 1024){
            return -103;
        }

        // Any speech in progress is stopped and closed first, so at most one synthesizer exists at
        // a time.
        if (synthesizer != null){
            synthesizer.stop();
            synthesizer.close();
            synthesizer = null;

        }
        // Reads the current static settings, so parameter changes apply from this call onward.
        synthesizer = new TtsSynthesizer(this, defaultResponseSize,
                responseSize, voiceSpeed, voiceVolume);
        boolean result = synthesizer.start(text, realId);
        if(!result){
            // A synthesizer that fails to start is still kept in the field, and the next speak or
            // stop closes it.
            return -104;
        }

        return 0;
    }

    @Override
    public int setParameter(String param, String val){
        // A non-numeric value throws NumberFormatException; any parsed number is then replaced by
        // defaultResponseSize, so responseSize stays 24000 while that default is unchanged.
        if (param.equals("RESPONSE_SIZE")){
            responseSize = Integer.parseInt(val);
            if (responseSize != defaultResponseSize){
                responseSize = defaultResponseSize;
            }
            return 0;
        }else if (param.equals("VOICE_SPEED")){
            voiceSpeed = Float.valueOf(val);
            return 0;
        }else if (param.equals("VOICE_VOLUME")){
            voiceVolume = Float.valueOf(val);
            return 0;
        }
        // An unknown parameter name returns -1 and changes nothing.
        return -1;
    };

    @Override
    public void setListener(TtsListener listener) {
        this.listener = listener;
    }


}
