// Stand-in for the Baidu TTS SDK com.baidu.tts (not served): engine modes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
