package com.jd.read.engine.reader.tts;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.weltetia.app.reader.tools.util.MediaButtonHandler;

/**
 * Forwards MediaSession transport commands to the reading proxy.
 * <p>
 * Translates play, pause, stop, skip-next and skip-previous events from the shared MediaSession into TTS control, including headphone-button input through
 * {@link MediaButtonHandler}.
 *
 */
public class TTSMediaSessionCallback extends MediaSessionCompat.Callback {

	private final MediaButtonHandler buttonHandler;
	private TTSReaderManager manager;

	TTSMediaSessionCallback(TTSReaderManager manager) {
		this.manager = manager;
		// The manager's session is read once, here. The handler gets null if the service is not
		// bound yet.
		this.buttonHandler = new MediaButtonHandler(this.manager.getMediaSession());
	}

	@Override
	public boolean onMediaButtonEvent(Intent intent) {
		// Media-button intents go to the handler, whose result replaces the default handling in
		// super.
		return buttonHandler.onMediaButtonEvent(intent);
	}

	/**
	 * Dispatches a pause command to the manager.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("mo_MediaSession", "onPause() called");
		manager.pause();
	}

	/**
	 * Dispatches a play command to the manager.
	 */
	@Override
	public void onPlay() {
		super.onPlay();
		Log.d("mo_MediaSession", "onPlay() called");
		// Play maps to resume(), which needs a bound service and granted audio focus.
		manager.resume();
	}

	/**
	 * Dispatches a skip-to-next command to the manager.
	 */
	@Override
	public void onSkipToNext() {
		super.onSkipToNext();
		Log.d("mo_MediaSession", "onSkipToNext() called");
		manager.nextSentence();
	}

	/**
	 * Dispatches a skip-to-previous command to the manager.
	 */
	@Override
	public void onSkipToPrevious() {
		super.onSkipToPrevious();
		Log.d("mo_MediaSession", "onSkipToPrevious() called");
		manager.prevSentence();
	}

	/**
	 * Dispatches a stop command to the manager.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.d("mo_MediaSession", "onStop() called");
		// Stop maps to manager.stop(), which calls playNext on the service. TTS teardown happens
		// only in exit().
		manager.stop();
	}
}
