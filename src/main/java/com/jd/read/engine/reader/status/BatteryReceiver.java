package com.jd.read.engine.reader.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Battery-change broadcast receiver.
 * <p>
 * Forwards battery level and scale changes from system broadcasts through the registered {@link StatusMonitor.StatusListener}.
 *
 */
class BatteryReceiver extends BroadcastReceiver {

	final StatusMonitor.StatusListener listener;
	final StatusMonitor monitor;

	/**
	 * Constructs a battery receiver.
	 *
	 * @param monitor  owning monitor
	 * @param listener callback that receives battery status updates
	 */
	BatteryReceiver(StatusMonitor monitor,
	                StatusMonitor.StatusListener listener) {
		this.monitor = monitor;
		this.listener = listener;
	}

	/**
	 * Reads battery level and scale from the incoming broadcast.
	 *
	 * @param context receiver context
	 * @param intent  broadcast containing battery extras
	 */
	@Override
	public void onReceive(Context context,
	                      Intent intent) {
		// A null listener turns every battery broadcast into a no-op. StatusMonitor still
		// registers this receiver.
		if (listener != null) {
			// A missing level extra reads as 0 and a missing scale extra as 100. The listener then
			// sees 0 of 100 instead of failing.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			listener.onBatteryChanged(context, level, scale);
		}
	}
}
