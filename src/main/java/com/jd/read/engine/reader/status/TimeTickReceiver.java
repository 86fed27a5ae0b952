package com.jd.read.engine.reader.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Time-tick broadcast receiver.
 * <p>
 * Fires once per minute. Triggers a {@link StatusMonitor.StatusListener#onTimeTick(Context)} callback.
 *
 */
class TimeTickReceiver extends BroadcastReceiver {

	final StatusMonitor.StatusListener listener;
	final StatusMonitor monitor;

	/**
	 * Constructs a time-tick receiver.
	 *
	 * @param monitor  owning monitor
	 * @param listener status callback
	 */
	TimeTickReceiver(StatusMonitor monitor,
	                 StatusMonitor.StatusListener listener) {
		this.monitor = monitor;
		this.listener = listener;
	}

	/**
	 * Routes the tick event to the registered listener.
	 *
	 * @param context receiver context
	 * @param intent  broadcast
	 */
	@Override
	public void onReceive(Context context,
	                      Intent intent) {
		// With a null listener the once-a-minute tick is dropped. StatusMonitor registers this
		// receiver whatever the listener is.
		if (listener != null) {
			listener.onTimeTick(context);
		}

	}
}
