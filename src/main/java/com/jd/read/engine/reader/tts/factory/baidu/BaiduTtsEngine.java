/*
 * Drives Baidu's offline SpeechSynthesizer behind the SpeechEngine interface. init sets up the
 * synthesizer on the calling thread, then posts BaiduInitTask to a dedicated HandlerThread for
 * auth and initTts. speak tags each request with a fresh UUID that BaiduSynthesizerListener uses
 * to filter stale errors, and status is written both here and by that listener through setStatus.
 * Every control method returns early while synthesizer is null, so init must come first.
 */
package com.jd.read.engine.reader.tts.factory.baidu;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.baidu.tts.client.SpeechSynthesizer;
import com.jd.read.engine.reader.tts.factory.FailureListener;
import com.jd.read.engine.reader.tts.factory.SpeechEngine;
import com.jd.read.engine.reader.tts.factory.SpeechListener;
import com.jd.read.engine.reader.tts.factory.VoiceConfig;
import com.jd.read.engine.reader.tts.model.SpeechStatus;
import com.jd.read.engine.reader.tts.TtsUtils;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;
import java.util.UUID;

/**
 * 百度yuyin
 */
public class BaiduTtsEngine extends SpeechEngine {

    /**
     * Package-private so BaiduInitTask and BaiduSynthesizerListener can call it directly.
     */
    SpeechSynthesizer synthesizer;// 用于合成引擎的调用的管理类，所有的方法调用都是通过此类完成
    SpeechListener callback;//回调接口
    /**
     * Volatile because speak writes it while the listener's callbacks read it and overwrite it
     * with "-1".
     */
    volatile String utteranceId;//utteranceId为唯一标识符，一次合成请求对应一个唯一的标识符
    volatile String currentText;//播放的文本
    /**
     * Changed only through setStatus: PLAYING after speak or resume, PAUSE, COMPLETED after stop
     * or speech finish, ERROR, and NONE after release.
     */
    private SpeechStatus status = SpeechStatus.NONE;
    /**
     * Started in the constructor and used only to run BaiduInitTask, so auth and initTts do not
     * block the caller of init.
     */
    private HandlerThread thread = new HandlerThread("baidu_tts_thread");
    private Handler workerHandler;

    @Override
    public boolean isPaused() {
        if (synthesizer == null)
            return false;
        return status == SpeechStatus.PAUSE;
    }

    public BaiduTtsEngine(@NonNull Application context) {
        super(context);
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public boolean isInitialized() {
        if (synthesizer == null)
            return false;
        // True only while status is PLAYING, not merely after init has finished.
        return status == SpeechStatus.PLAYING;
    }

    @Override
    public void pause() {
        if (synthesizer == null)
            return;
        int result = synthesizer.pause();//暂停合成和播放
        if (checkResult(result, "pause")) {
            setStatus(SpeechStatus.PAUSE);
            notifySpeakPaused(callback);
        }
    }

    @Override
    public void resume() {
        if (synthesizer == null)
            return;
        int result = synthesizer.resume();//恢复暂停的合成或者播放
        if (checkResult(result, "resume")) {
            setStatus(SpeechStatus.PLAYING);
            notifySpeakResumed(callback);
        }
    }

    @Override
    public void stop() {
        if (synthesizer == null)
            return;
        // 先暂停合成和播放
        int pauseResult = synthesizer.pause();
        int stopResult = synthesizer.stop();//停止合成引擎
        // OR-ing the two codes is non-zero if either call failed, e.g. 0|0 passes; on failure
        // status is not changed and the combined code is reported.
        if (checkResult(pauseResult | stopResult, "stop")) {
            setStatus(SpeechStatus.COMPLETED);
            notifySpeakPaused(callback);
        }
    }

    protected void configureSynthesizer() {
        VoiceConfig config = getVoiceConfig();
        // Speaker, volume and pitch are fixed; speed comes from the saved level, e.g. level -3
        // gives 7f, sent as "7".
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");// 设置发音人
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");// 音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, (int) config.getSpeed() + "");// 语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");// 设置合成的音调
        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);// 设置合成的模式
        // getModelPath yields "" when the model file is missing, so the parameter is then set to
        // an empty path.
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, getModelPath("comm"));// 文本模型文件路径 (离线引擎使用)
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, getModelPath(config.getName()));// 声学模型文件路径 (离线引擎使用)
    }

    @Override
    public VoiceConfig getVoiceConfig() {
        String language = SpUtils.getString(application, SpKey.READER_TTS_BAIDU_LANGUAGE, "");
        int speedLevel = TtsUtils.getSpeedLevel();
        float speed = getFloatParam(speedLevel);
        return new BaiduVoiceConfig(false, language, language, speed, speedLevel);
    }

    @Override
    public boolean isSpeaking() {
        // True once playback has completed or failed, and false while PLAYING or PAUSE.
        return status == SpeechStatus.COMPLETED || status == SpeechStatus.ERROR;
    }

    @Override
    public void init(@NonNull Application context, @NonNull FailureListener callback) {
        // A repeated init reports success without reconfiguring, including after release, which
        // leaves synthesizer set.
        if (synthesizer != null) {
            callback.onFailure(0, "Success");
            return;
        }
        BaseApplication application = (BaseApplication) context;
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        // 设置合成识别的ID、KEY、TOKEN sn
        synthesizer.setAppId(application.getMetaData(""));
        synthesizer.setApiKey(application.getMetaData(""), application.getMetaData(""));
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUTH_SN, application.getMetaData(""));
        //配置合成器
        configureSynthesizer();
        //设置合成的回调
        synthesizer.setSpeechSynthesizerListener(new BaiduSynthesizerListener(this));
        // The init result reaches callback on the worker thread, not on the thread that called
        // init.
        workerHandler.post(new BaiduInitTask(this, callback));
    }

    private String getModelPath(String name) {
        String version = String.valueOf(JDPluginTag.getTTSSoVersion(BaseApplication.getBaseApplication()));
        // The path depends on the TTS library version from JDPluginTag; Long.parseLong throws if
        // that value is not numeric.
        String path = StoragePaths.getTtsDir(Long.parseLong(version));
        File file = new File(path, name + "");
        return file.exists() ? file.getAbsolutePath() : "";
    }

    @Override
    public void speak(String text, @NonNull SpeechListener listener) {
        if (synthesizer == null)
            return;
        callback = listener;
        if (text == null) {
            text = "";
        } else if (text.length() > 1024) {//单次合成最多取1024个字符
            text = text.substring(0, 1024);
        }
        // A new id per call makes the listener ignore errors from any earlier request.
        this.utteranceId = UUID.randomUUID().toString();
        this.currentText = text;
        int result = synthesizer.speak(text, utteranceId);
        // callback was set just above, so a non-zero result is always reported and status stays
        // unchanged.
        if (checkResult(result, "speak"))
            setStatus(SpeechStatus.PLAYING);
    }

    @Override
    public void release() {
        if (synthesizer == null)
            return;
        // 释放合成引擎的资源
        synthesizer.release();
        utteranceId = null;
        currentText = null;
        // After quit the looper stops, so a task posted to workerHandler later will not run.
        thread.quit();
        setStatus(SpeechStatus.NONE);
    }

    @Override
    public void setVoiceConfig(@NonNull VoiceConfig config) {
        // Both calls return early before init, so an early call only stores the choice below.
        pause();
        stop();
        int speed = (int) config.getSpeed();
        if (synthesizer != null) {// before init the choice is only stored below; init reads it back
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed + "");// 语速
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, getModelPath(config.getName()));// 声学模型文件路径 (离线引擎使用)
            // Reloads the speech and text models so a new voice takes effect without another init.
            synthesizer.loadModel(getModelPath(config.getName()), getModelPath("comm"));
        }
        SpUtils.putString(application, SpKey.READER_TTS_BAIDU_LANGUAGE, config.getName());
        TtsUtils.saveSpeedLevel(config.getPitch());
    }

    /**
     * Synchronized because both engine methods and listener callbacks write status.
     */
    synchronized void setStatus(SpeechStatus status) {
        this.status = status;
    }

    private boolean checkResult(int result, String method) {
        // With callback still null (no speak yet) a non-zero result counts as success, so e.g.
        // pause can set PAUSE even after a failed call.
        if (result != 0 && callback != null) {
            notifyStatus(callback, result, "Error : " + method);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public float getFloatParam(int index) {
        float value = 0;
        switch (index) {
            case -4:
                value = 9f;
                break;
            case -3:
                value = 7f;
                break;
            case -2:
                value = 5f;
                break;
            case -1:
                value = 4f;
                break;
            case 0:
                value = 3f;
                break;
            default:
                value = 5f;
        }
        return value;
    }
}
