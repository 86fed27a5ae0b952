package com.jd.read.engine.reader.tts.factory.online;

import com.jd.read.engine.reader.tts.factory.VoiceConfig;

public class OnlineTtsConfig extends VoiceConfig {
    public OnlineTtsConfig(boolean z, String str, String str2, float f, int i) {
        super(z, str, str2, f, i);
    }

    @Override // com.jd.read.engine.reader.tts.factory.VoiceConfig
    public void applyState(boolean z, String str) {
        this.enabled = true;
        if ("0".equals(str) || "1".equals(str)) {
            this.name = str;
        }
    }
}
