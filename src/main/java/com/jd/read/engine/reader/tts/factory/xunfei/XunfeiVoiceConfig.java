/*
 * VoiceConfig for the iFlytek engine; applyState does nothing, so each field keeps its constructor
 * value and the last argument carries the speed level from getVoiceConfig.
 */
package com.jd.read.engine.reader.tts.factory.xunfei;

import com.jd.read.engine.reader.tts.factory.VoiceConfig;

public class XunfeiVoiceConfig extends VoiceConfig {
    public XunfeiVoiceConfig(boolean isOnline, String language, String languageCode, float speed, int pitch) {
        super(isOnline, language, languageCode, speed, pitch);
    }
    @Override
    public void applyState(boolean isOnline, String languageCode) {

    }
}
