/*
 * VoiceConfig for the Baidu engine: applyState always clears enabled, keeping the voice offline,
 * and changes name only when languageCode passes the first check or appears in
 * SpeechKeyMap.offlineVoiceNames. Otherwise the name stays unchanged.
 */
package com.jd.read.engine.reader.tts.factory.baidu;

import com.jd.read.engine.reader.tts.factory.SpeechKeyMap;
import com.jd.read.engine.reader.tts.factory.VoiceConfig;

public class BaiduVoiceConfig extends VoiceConfig {

    /**
     * BaiduTtsEngine.getVoiceConfig passes the speed level in the last argument.
     */
    public BaiduVoiceConfig(boolean isOnline, String language, String languageCode, float speed, int volume) {
        super(isOnline, language, languageCode, speed, volume);
    }

    @Override
    public void applyState(boolean isOnline, String languageCode) {
        this.enabled = false;
        if ("".equals(languageCode) || "".equals(languageCode)) {
            this.name = languageCode;
        } else if (SpeechKeyMap.offlineVoiceNames.contains(languageCode)) {
            this.name = languageCode;
        }
    }
}
