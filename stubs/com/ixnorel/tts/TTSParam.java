// Stand-in for the online TTS SDK (not served): the synthesis options, kept as key/value pairs.
package com.ixnorel.tts;

import java.util.HashMap;
import java.util.Map;

public class TTSParam {
    private final Map<String, String> opts = new HashMap<>();

    public void setOpts(String key, String value) {
        opts.put(key, value);
    }

}
