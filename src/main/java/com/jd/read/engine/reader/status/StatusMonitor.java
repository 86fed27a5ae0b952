package com.jd.read.engine.reader.status;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Binds and unbinds time and battery broadcast listeners to an Activity lifecycle.
 * <p>
 * Registers receivers in {@link #register(Activity)} and unregisters them in
 * {@link #unregister(Activity)}, wrapping {@code ACTION_BATTERY_CHANGED} and
 * {@code ACTION_TIME_TICK} with a single point of control for status observers.
 *
 */
public class StatusMonitor {

	BroadcastReceiver batteryReceiver;
	BroadcastReceiver timeTickReceiver;

	/**
	 * Constructs a monitor that forwards battery and time-tick updates to the supplied listener.
	 *
	 * @param listener status callback, may be {@code null}
	 */
	public StatusMonitor(StatusListener listener) {

		// Both receivers share the one listener, which may be null. They are built once, so
		// register and unregister always work on the same instances.
		this.batteryReceiver = new BatteryReceiver(this, listener);
		this.timeTickReceiver = new TimeTickReceiver(this, listener);
	}

	/**
	 * Registers receivers on the given Activity so status callbacks flow through the listener.
	 *
	 * @param activity the activity hosting the reader
	 */
	public void register(Activity activity) {
		if (batteryReceiver != null) {
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest
			// battery state at once.
			activity.registerReceiver(batteryReceiver,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
		if (timeTickReceiver != null) {
			// ACTION_TIME_TICK is delivered only to receivers registered in code like this one.
			activity.registerReceiver(timeTickReceiver,
					new IntentFilter(Intent.ACTION_TIME_TICK));
		}
	}

	/**
	 * Unregisters both broadcast receivers.
	 *
	 * @param activity the activity unbinding from the monitor
	 */
	public void unregister(Activity activity) {
		if (batteryReceiver != null) {
			// Each unregister must follow a register on the same activity. Unregistering a
			// receiver that was never registered there throws IllegalArgumentException.
			activity.unregisterReceiver(batteryReceiver);
		}
		if (timeTickReceiver != null) {
			activity.unregisterReceiver(timeTickReceiver);
		}
	}

	/**
	 * Listener for system status broadcasts requested by the monitor.
	 */
	public interface StatusListener {

		/**
		 * Forwarded when battery level or scale changes.
		 *
		 * @param context activity context
		 * @param level   current battery level
		 * @param scale   battery scale
		 */
		void onBatteryChanged(Context context,
		                      int level,
		                      int scale);

		/**
		 * Forwarded once per minute by the system.
		 *
		 * @param context activity context
		 */
		void onTimeTick(Context context);

	}
}
