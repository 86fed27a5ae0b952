/*
 * Voice settings for the online engine; applyState always marks the config enabled, whatever the
 * argument, and accepts only the voice names "0" or "1", keeping the previous name otherwise.
 */
package com.jd.read.engine.reader.tts.factory.online;

import com.jd.read.engine.reader.tts.factory.VoiceConfig;

public class OnlineTtsConfig extends VoiceConfig {
    public OnlineTtsConfig(boolean enabled, String engineName, String engineLabel, float speed, int pitch) {
        super(enabled, engineName, engineLabel, speed, pitch);
    }

    @Override // com.jd.read.engine.reader.tts.factory.VoiceConfig
    public void applyState(boolean enabled, String name) {
        this.enabled = true;
        if ("0".equals(name) || "1".equals(name)) {
            this.name = name;
        }
    }
}
