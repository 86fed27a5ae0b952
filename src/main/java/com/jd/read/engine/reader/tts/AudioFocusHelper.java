package com.jd.read.engine.reader.tts;

import android.content.Context;
import android.media.AudioManager;

import com.jd.read.engine.reader.tts.service.TTSBookService;
import com.weltetia.app.reader.tools.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.PlaybackStateEvent;

/**
 * Manages audio focus for the TTS playback pipeline.
 * <p>
 * Requests and abandons focus on behalf of {@link TTSReaderManager} and reacts to focus-change
 * callbacks. Pauses the bookService when focus is lost for a while, resumes it on regain, and exits
 * TTS when focus is permanently lost.
 *
 */
class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

	private boolean pausedByFocusLoss = false;
	private TTSReaderManager manager;
	private AudioManager audioManager;

	/**
	 * Initializes the focus helper with the given activity context and owning manager.
	 *
	 * @param activity context used to look up the audio system service
	 * @param manager  TTS manager to notify on focus change
	 */
	AudioFocusHelper(Context activity,
	                 TTSReaderManager manager) {
		this.manager = manager;
		this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Abandons audio focus held by this helper.
	 */
	void abandonFocus() {
		// Must be the same listener instance that was passed to requestFocus for the abandon to
		// match.
		audioManager.abandonAudioFocus(this);
	}

	/**
	 * Requests audio focus with stream type music and gain.
	 *
	 * @return {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED} on success
	 */
	int requestFocus() {
		return audioManager
				.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	/**
	 * Reacts to focus-change callbacks by pausing, resuming or stopping the active bookService.
	 *
	 * @param focusChange focus change code, including transient, loss, duck or gain
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		TTSBookService service = manager.getBookService();
		// Focus events are ignored before the service binds and after release clears it.
		if (service == null) {
			return;
		}
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				LogUtils.info("mo_TTSAudioFocusHelper", "获得焦点");
				// pausedByFocusLoss is set only by the transient-loss cases below, so a pause made
				// by the user is not undone on regain.
				if (service.isContinuous() || pausedByFocusLoss) {
					LogUtils.info("mo_TTSAudioFocusHelper", "获得焦点，恢复朗读");
					pausedByFocusLoss = false;
					//恢复播放
					if (service.isSpeaking()) {
						manager.nextSentence();
					} else {
						service.resumeSpeaking();
					}
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				LogUtils.info("mo_TTSAudioFocusHelper", "音频失去焦点");
				// Permanent loss posts a playback event, then exits TTS entirely rather than
				// pausing.
				EventBus.getDefault().post(new PlaybackStateEvent());
				manager.exit();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				pausedByFocusLoss = true;
				LogUtils.info("mo_TTSAudioFocusHelper", "音频暂时失去焦点");
				service.pauseSpeaking();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Ducking is handled like transient loss: speech pauses instead of continuing at
				// low volume.
				pausedByFocusLoss = true;
				LogUtils.info("mo_TTSAudioFocusHelper", "暂时失去焦点，可以小音量播放");
				service.pauseSpeaking();
				break;
		}
	}
}
