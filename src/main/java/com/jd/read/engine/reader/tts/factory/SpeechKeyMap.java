/*
 * Static tables of voices for each TTS mode, plus parallel lists of voice names and codes.
 * getVoice maps a vocal key such as "male" to a mode's voice value, and falls back to a per-mode
 * default when there is no value. getVoiceNameFromSp does the reverse: it reads the stored voice
 * value for a mode from preferences and finds its key. The tables are filled once, in static
 * initializers, in the order they appear.
 */
package com.jd.read.engine.reader.tts.factory;

import android.app.Application;
import android.text.TextUtils;

import com.jd.read.engine.reader.tts.TTSMode;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice keys per TTS mode and the voice name lists
 */
public class SpeechKeyMap {

    /**
     * Keyed by TTSMode key, then by vocal name. There is no entry for XF_ONLINE, so lookups for
     * that mode get null.
     */
    private static Map<String, Map<String, String>> modeVoices = new HashMap<>();

    static {
        initModeVoices();
    }

    /**
     * Filled in pairs, so index i in voiceNames matches index i in voiceCodes; the same holds for
     * the offline lists.
     */
    public static List<String> voiceNames = new ArrayList<>();
    public static List<String> voiceCodes = new ArrayList<>();

    public static List<String> offlineVoiceNames = new ArrayList<>();
    public static List<String> offlineVoiceCodes = new ArrayList<>();

    static {

        // Static blocks run in text order, so this call must come after the list fields above;
        // called from the first block, it would hit null lists.
        initVoiceLists();
        initOfflineVoices();
    }

    /**
     * Example: ("male", JD_TTS_ON) finds "1" in the map. An unknown vocal for JD_TTS_ON gets null,
     * TextUtils.isEmpty is true, and the switch returns "1". XF_ONLINE has no map, so it returns
     * the default.
     */
    public static String getVoice(String vocal, TTSMode mode) {
        String result = "";
        Map<String, String> voices = modeVoices.get(mode.getKey());
        if (null != voices) {
            result = voices.get(vocal);
        }
        // TextUtils.isEmpty treats both a null lookup and an empty mapped value as missing, so
        // either case falls through to the per-mode default.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        switch (mode) {
            case BAIDU_TTS_OFF:
                return "";
            case JD_TTS_ON:
                return "1";
            default:
                return "";
        }
    }


    private static void initModeVoices() {
        Map<String, String> deviceVoices = new HashMap<>();
        deviceVoices.put("male", "");
        deviceVoices.put("female", "");
        modeVoices.put(TTSMode.BAIDU_TTS_OFF.getKey(), deviceVoices);

        Map<String, String> onlineVoices = new HashMap<>();
        onlineVoices.put("male", "1");
        onlineVoices.put("female", "0");
        modeVoices.put(TTSMode.JD_TTS_ON.getKey(), onlineVoices);

        Map<String, String> xunfeiOfflineVoices = new HashMap<>();
        xunfeiOfflineVoices.put("male", "xiaofeng");
        xunfeiOfflineVoices.put("female", "");
        modeVoices.put(TTSMode.XF_OFFLINE.getKey(), xunfeiOfflineVoices);
    }

    private static void initVoiceLists() {

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("nannan");
        voiceCodes.add("");

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("xiaolin");
        voiceCodes.add("");

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("xiaorong");
        voiceCodes.add("");

        voiceNames.add("");
        voiceCodes.add("");

        voiceNames.add("vixying");
        voiceCodes.add("");
    }

    /**
     * Example: JD_TTS_ON with stored value "0" scans the JD map and returns "female". Xunfei modes
     * read no preference, so they always return "".
     */
    public static String getVoiceNameFromSp(Application app, TTSMode mode) {
        Map<String, String> voices = modeVoices.get(mode.getKey());
        String curVoice = null;

        switch (mode) {
            case BAIDU_TTS_OFF:
                curVoice = SpUtils.getString(app, SpKey.READER_TTS_BAIDU_LANGUAGE, "");
                break;
            case JD_TTS_ON:
                curVoice = SpUtils.getString(app, SpKey.READER_TTS_JD_LANGUAGE, "");
                break;
            default:
                curVoice = "";
                break;
        }
        // Skipping an empty stored value keeps it from matching a map entry whose value is also
        // empty, such as the BAIDU_TTS_OFF entries.
        if (null != voices && !TextUtils.isEmpty(curVoice)) {
            for (Map.Entry<String, String> entry : voices.entrySet()) {
                // Values in the map are never null, so equals is called on a real string. The
                // first matching entry wins, in HashMap iteration order.
                if (entry.getValue().equals(curVoice)) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    private static void initOfflineVoices() {
        offlineVoiceNames.add("");
        offlineVoiceCodes.add("");

        offlineVoiceNames.add("");
        offlineVoiceCodes.add("");

        offlineVoiceNames.add("");
        offlineVoiceCodes.add("");

        offlineVoiceNames.add("");
        offlineVoiceCodes.add("");

        offlineVoiceNames.add("");
        offlineVoiceCodes.add("");

        offlineVoiceNames.add("miduo");
        offlineVoiceCodes.add("");

        offlineVoiceNames.add("");
        offlineVoiceCodes.add("");
    }

    /**
     * With SOURCE retention the annotation is kept only in source files and is not stored in class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

}
