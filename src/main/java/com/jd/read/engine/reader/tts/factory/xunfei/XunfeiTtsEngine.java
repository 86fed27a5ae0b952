/*
 * Drives iFlytek's SpeechSynthesizer behind the SpeechEngine interface. init loads the native
 * library from the plugin's TTS directory when present, sets every static boolean in MSC to true
 * by reflection and creates the SDK utility; it then creates the synthesizer with
 * XunfeiInitListener and applies the stored config. The online or offline mode and a separate
 * voice name for each come from preferences, and the completed flag is shared with
 * XunfeiSynthesizerListener. speak uses synthesizer without a null check, so init must run first.
 */
package com.jd.read.engine.reader.tts.factory.xunfei;

import android.app.Application;

import androidx.annotation.NonNull;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.msc.MSC;
import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.reader.tts.factory.FailureListener;
import com.jd.read.engine.reader.tts.factory.SpeechEngine;
import com.jd.read.engine.reader.tts.factory.SpeechListener;
import com.jd.read.engine.reader.tts.factory.VoiceConfig;
import com.jd.read.engine.reader.tts.TtsUtils;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class XunfeiTtsEngine extends SpeechEngine {
    /**
     * Written by XunfeiSynthesizerListener and by speak: false from speak until the session ends,
     * then true.
     */
    boolean completed;
    private SpeechSynthesizer synthesizer;// 用于合成引擎的调用的管理类，所有的方法调用都是通过此类完成
    /**
     * Set only by pause and resume, cleared by speak and release; stop and the SDK's pause
     * callbacks leave it alone.
     */
    private boolean paused;

    public XunfeiTtsEngine(@NonNull Application context) {
        super(context);
    }

    @Override
    public VoiceConfig getVoiceConfig() {
        // Defaults to the offline key; only an exact match with XF_ONLINE's key selects online.
        String mode = SpUtils.getString(application, SpKey.READER_TTS_MODE, TTSMode.XF_OFFLINE.getKey());
        boolean isOnline = TTSMode.XF_ONLINE.getKey().equals(mode);
        String language;
        if (isOnline) {
            language = SpUtils.getString(application, SpKey.READER_TTS_ONLINE_LANGUAGE, "");
        } else {
            language = SpUtils.getString(application, SpKey.READER_TTS_OFFLINE_LANGUAGE, "");
        }
        int speedLevel = TtsUtils.getSpeedLevel();
        float speed = getFloatParam(speedLevel);
        // The language code is null and the speed level goes in the last argument.
        return new XunfeiVoiceConfig(isOnline, language, null, speed, speedLevel);
    }

    @Override
    public boolean isSpeaking() {
        // Returns true after a session has ended and false while one runs.
        return completed;
    }

    @Override
    public boolean isPaused() {
        if (synthesizer == null) {
            return false;
        } else {
            return paused;
        }
    }

    @Override
    public boolean isInitialized() {
        if (synthesizer == null) {
            return false;
        } else {
            // Delegates to the SDK, so this is true only while audio is being spoken.
            return synthesizer.isSpeaking();
        }
    }

    @Override
    public void pause() {
        if (synthesizer == null) {
            return;
        }
        synthesizer.pauseSpeaking();
        paused = true;
    }

    @Override
    public void resume() {
        if (synthesizer == null) {
            return;
        }
        synthesizer.resumeSpeaking();
        paused = false;
    }

    @Override
    public void stop() {
        if (synthesizer == null) {
            return;
        }
        synthesizer.stopSpeaking();
    }

    protected void configureSynthesizer() {
        if (synthesizer == null) {
            return;
        }
        VoiceConfig config = getVoiceConfig();
        // 清空参数
        synthesizer.setParameter(SpeechConstant.PARAMS, null);

        if (config.isEnabled()) {// 设置使用云端引擎
            // 设置使用云端引擎
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 设置发音人
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, config.getName());
        } else {// 设置使用本地引擎
            String voiceName = config.getName();
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            //设置合成本地资源路径
            synthesizer.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath(voiceName));
            //设置合成本地发音人
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
        }

        // 设置语速
        synthesizer.setParameter(SpeechConstant.SPEED, String.valueOf(config.getSpeed()));
        // 设置合成音调
        synthesizer.setParameter(SpeechConstant.PITCH, "50");
        // 设置合成音量
        synthesizer.setParameter(SpeechConstant.VOLUME, "50");
        // 不请求音频焦点
        synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");
    }

    @Override
    public void init(@NonNull Application context, @NonNull FailureListener callback) {
        if (synthesizer != null) {
            callback.onFailure(0, "Success");
            return;
        }
        // Any Throwable in library loading is printed and swallowed, and the synthesizer is still
        // created below.
        try {
            String version = String.valueOf(JDPluginTag.getTTSSoVersion(context));
            File so = new File(StoragePaths.getTtsLibPath(Long.parseLong(version)));
            // Without the library file, neither the library load nor the utility creation happens.
            if (so.exists()) {
                System.load(so.getAbsolutePath());
                // 打开 MSC 中所有静态布尔开关
                Class clz = MSC.class;
                Field[] fields = clz.getDeclaredFields();
                // Every static boolean field of MSC is set to true, whatever its name.
                for (Field field : fields) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers)) {
                        if (field.getType() == Boolean.TYPE) {
                            field.setAccessible(true);
                            field.set(null, true);
                        }
                    }
                }
                // The utility is created before createSynthesizer below.
                SpeechUtility.createUtility(context, SpeechConstant.APPID + "=" + "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (synthesizer != null) {
            synthesizer.destroy();
            synthesizer = null;
        }
        // configureSynthesizer runs right after creation, before XunfeiInitListener has reported
        // the init code.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, new XunfeiInitListener(this, callback));
        configureSynthesizer();
    }

    @Override
    public void speak(String text, @NonNull SpeechListener listener) {
        // Cleared even before the null check, so a new utterance never starts out paused.
        paused = false;
        // Stops any running utterance so the new text replaces it.
        if (synthesizer != null && synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }
        if (text == null) {
            text = "";
        }
        // The trimmed text is both spoken and reported back, e.g. "  hi " becomes "hi".
        String trim = text.trim();
        completed = false;
        int result = synthesizer.startSpeaking(trim, new XunfeiSynthesizerListener(this, listener, trim));
        // A non-zero start code is reported through onStatus; the synthesizer callbacks may not
        // follow in that case.
        if (result != 0) {
            listener.onStatus(result, "speak Error");
        }
    }

    @Override
    public void release() {
        // Nulling synthesizer lets a later init create a new one.
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
            paused = false;
        }
    }

    private String getResourcePath(String name) {
        // Joins the common.jet resource and the voice resource with ";"; each file name is
        // appended directly to the directory path, with no separator added.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        String version = String.valueOf(JDPluginTag.getTTSSoVersion(BaseApplication.getBaseApplication()));
        String path = StoragePaths.getTtsDir(Long.parseLong(version));
        tempBuffer.append(ResourceUtil.generateResourcePath(BaseApplication.getBaseApplication(), ResourceUtil.RESOURCE_TYPE.path, path + "common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(BaseApplication.getBaseApplication(), ResourceUtil.RESOURCE_TYPE.path, path + name + ""));
        return tempBuffer.toString();
    }

    @Override
    public void setVoiceConfig(@NonNull VoiceConfig config) {
        // Only stops playback; paused is left as it was.
        stop();
        if (synthesizer != null) {// before init the choice is only stored below; init reads it back
            // 设置语速
            synthesizer.setParameter(SpeechConstant.SPEED, String.valueOf(config.getSpeed()));
            if (config.isEnabled()) {// 设置使用云端引擎
                // 设置使用云端引擎
                synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
                // 设置发音人
                synthesizer.setParameter(SpeechConstant.VOICE_NAME, config.getName());
            } else {// 设置使用本地引擎
                String voiceName = config.getName();
                synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
                //设置合成本地资源路径
                synthesizer.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath(voiceName));
                //设置合成本地发音人
                synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
            }
        }
        // Stored under the online or offline key by isEnabled, matching the key getVoiceConfig
        // reads for that mode; the mode itself is not saved here.
        SpUtils.putString(BaseApplication.getJDApplication(), config.isEnabled() ? SpKey.READER_TTS_ONLINE_LANGUAGE : SpKey.READER_TTS_OFFLINE_LANGUAGE, config.getName());
        TtsUtils.saveSpeedLevel(config.getPitch());
    }

    @Override
    public float getFloatParam(int index) {
        float value = 0;
        switch (index) {
            case -4:
                value = 99f;
                break;
            case -3:
                value = 77f;
                break;
            case -2:
                value = 50f;
                break;
            case -1:
                value = 44f;
                break;
            case 0:
                value = 33f;
                break;
            default:
                value = 50f;
        }
        return value;
    }
}
