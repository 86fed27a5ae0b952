package com.jd.read.engine.reader.tts;

/**
 * Identifies the active TTS engine mode.
 * <p>
 * Enumerates offline Xunfei, online Xunfei, JD TTS, Baidu TTS and silent mode.
 *
 */
public enum TTSMode {

	/**
	 * Xunfei offline engine.
	 */
	XF_OFFLINE("off_line"),

	/**
	 * Xunfei online engine.
	 */
	XF_ONLINE("on_line"),

	/**
	 * JD TTS engine.
	 */
	JD_TTS_ON("jd_tts_on"),

	/**
	 * Baidu TTS engine.
	 */
	BAIDU_TTS_OFF("baidu_tts_onff"),

	/**
	 * No TTS is active.
	 */
	NONE("none");

	/**
	 * Short string key of this mode.
	 */
	String key;

	/**
	 * Constructs a mode entry bound to the supplied key.
	 *
	 * @param key key for this mode
	 */
	TTSMode(String key) {
		// Compared or stored mode keys must match these strings exactly, character for character.
		this.key = key;
	}

	/**
	 * Returns the key for this mode.
	 *
	 * @return the mode key, never {@code null}
	 */
	public String getKey() {
		return key;
	}
}
