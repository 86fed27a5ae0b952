package com.jd.read.engine.reader.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

/**
 * Listens for become-noisy events such as headphone removal.
 * <p>
 * Issues a pause command to the active MediaSession when the system reports the audio
 * output is about to become noisy, and releases the receiver on unbind.
 *
 */
public class TTSNoisyReceiver extends BroadcastReceiver {
	private final TTSReaderManager manager;
	MediaControllerCompat.TransportControls transportControls;

	/**
	 * Constructs a receiver bound to the supplied TTS manager.
	 *
	 * @param readManager TTS manager that owns this receiver
	 */
	public TTSNoisyReceiver(TTSReaderManager readManager) {
		manager = readManager;
	}

	/**
	 * Registers this receiver against the application context.
	 *
	 * @param context any context, converted to application context
	 */
	public void register(Context context) {
		if (context == null) {
			return;
		}

		try {
			// The transport controls are captured once, here. If the book service is not bound
			// yet, this is null and onReceive ignores every broadcast.
			transportControls = manager.getTransportControls();
			IntentFilter filter = new IntentFilter(
					AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			// Registered on the application context, the same context unregister uses, so both
			// calls match whichever context callers pass.
			context.getApplicationContext().registerReceiver(this, filter);

		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Unregisters this receiver from the application context.
	 *
	 * @param context any context, converted to application context
	 */
	public void unregister(Context context) {
		if (context == null) {
			return;
		}

		try {
			// Unregistering twice, or without registering first, throws IllegalArgumentException.
			// The catch keeps that from reaching the caller.
			context.getApplicationContext().unregisterReceiver(this);

		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Pauses media playback if the audio route becomes noisy.
	 *
	 * @param context receiver context
	 * @param intent  broadcast carrying the become-noisy action
	 */
	@Override
	public void onReceive(Context context,
	                      Intent intent) {
		if (transportControls != null && TextUtils.equals(intent.getAction(),
				AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
			// The pause goes through the media session, so TTSMediaSessionCallback.onPause handles
			// it like any other pause command.
			transportControls.pause();
		}
	}
}
