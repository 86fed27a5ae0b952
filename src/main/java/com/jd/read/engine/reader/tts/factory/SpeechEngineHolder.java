/*
 * Keeps at most one shared SpeechEngine and swaps it to match the TTS mode saved in preferences.
 * Each getEngine call reads the mode and returns the current engine if it already has the class
 * that mode needs. Otherwise it releases the old engine before building the new one. releaseEngine
 * frees the engine, so the next getEngine builds a fresh one.
 */
package com.jd.read.engine.reader.tts.factory;

import android.app.Application;
import android.content.Context;

import com.jd.read.engine.reader.tts.TTSMode;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import com.jd.read.engine.reader.tts.factory.baidu.BaiduTtsEngine;
import com.jd.read.engine.reader.tts.factory.online.OnlineTtsPlayer;
import com.jd.read.engine.reader.tts.factory.xunfei.XunfeiTtsEngine;

public class SpeechEngineHolder {

    /**
     * Shared by all callers; null before the first getEngine call and after releaseEngine.
     */
    private static SpeechEngine engine = null;

    public static SpeechEngine getEngine(Context context) {
        Application app = (Application) context.getApplicationContext();
        // A missing preference defaults to the BAIDU_TTS_OFF key, so a fresh install gets a
        // BaiduTtsEngine.
        String curMode = SpUtils.getString(app, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        if (TTSMode.BAIDU_TTS_OFF.getKey().equals(curMode)) {
            // A match is returned as is: the instanceof check looks only at the class, so the
            // existing instance and its state are kept.
            if (engine instanceof BaiduTtsEngine) {
                return engine;
            }
            if (null != engine) {
                // The old engine is released before the reference is dropped, so its resources are
                // freed before the replacement is built.
                engine.release();
                engine = null;
            }
            engine = new BaiduTtsEngine(app);
            return engine;
        }
        if (TTSMode.JD_TTS_ON.getKey().equals(curMode)) {
            if (engine instanceof OnlineTtsPlayer) {
                return engine;
            }
            if (null != engine) {
                engine.release();
                engine = null;
            }
            engine = new OnlineTtsPlayer(app);
            return engine;
        }
        if (TTSMode.XF_ONLINE.getKey().equals(curMode)) {
            if (engine instanceof XunfeiTtsEngine) {
                return engine;
            }
            if (null != engine) {
                engine.release();
                engine = null;
            }
            engine = new XunfeiTtsEngine(app);
            return engine;
        }
        // Both Xunfei modes build XunfeiTtsEngine, so switching between XF_ONLINE and XF_OFFLINE
        // keeps the existing instance.
        if (TTSMode.XF_OFFLINE.getKey().equals(curMode)) {
            if (engine instanceof XunfeiTtsEngine) {
                return engine;
            }
            if (null != engine) {
                engine.release();
                engine = null;
            }
            engine = new XunfeiTtsEngine(app);
            return engine;
        }
        // Any mode key not matched above falls back to BaiduTtsEngine, the same as BAIDU_TTS_OFF.
        if (engine instanceof BaiduTtsEngine) {
            return engine;
        }
        if (null != engine) {
            engine.release();
            engine = null;
        }
        engine = new BaiduTtsEngine(app);
        return engine;
    }

    public static void releaseEngine(){
        if (null != engine) {
            engine.release();
            engine = null;
        }
    }
}
