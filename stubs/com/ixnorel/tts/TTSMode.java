// Stand-in for the online TTS SDK (not served): the engine's working modes.
package com.ixnorel.tts;

public enum TTSMode {
    ONLINE
}
