package com.jd.read.engine.reader.tts;

import android.os.CountDownTimer;

/**
 * Internal countdown wrapper controlled from {@link TTSTimer}.
 * <p>
 * Intercepts tick and finish callbacks so the outer controller can flip its running flag and update remaining time before forwarding to the listener.
 *
 */
class TTSCountDownTimer extends CountDownTimer {

	final TTSTimer controller;

	/**
	 * Creates a countdown timer bound to the given controller.
	 *
	 * @param controller owning controller instance
	 * @param millisInFuture total timer duration
	 * @param tickInterval   tick interval
	 */
	TTSCountDownTimer(TTSTimer controller,
	                  long millisInFuture,
	                  long tickInterval) {
		super(millisInFuture, tickInterval);
		this.controller = controller;
	}

	/**
	 * Clears the running flag on the controller and forwards the finish callback.
	 */
	@Override
	public void onFinish() {
		// The running flag is cleared only when a listener exists. TTSTimer.start never runs
		// without one.
		if (this.controller.listener != null) {
			this.controller.setRunning(false);
			this.controller.listener.onFinish();
		}
	}

	/**
	 * Updates the remaining time on the controller and forwards the tick callback.
	 *
	 * @param millisUntilFinished remaining time in milliseconds
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// The remaining time is stored on every tick, before forwarding and even with no listener.
		this.controller.setRemainingTime(millisUntilFinished);
		if (this.controller.listener != null) {
			this.controller.listener.onTick(millisUntilFinished);
		}
	}
}
