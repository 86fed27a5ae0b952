package com.jd.read.engine.reader.tts;

import android.os.CountDownTimer;

/**
 * Wraps a CountDownTimer with the app's listener conventions.
 * <p>
 * Forwards tick and finish callbacks to the registered {@link TTSTimerListener}, updates the running and remaining-time flags and handles start, stop and reset operations.
 *
 */
public class TTSTimer {

	private CountDownTimer timer;
	TTSTimerListener listener;
	private boolean running;
	private long remainingTime;
	private long tickInterval;
	private long totalTime;

	/**
	 * Constructs a timer wrapper for the supplied listener.
	 *
	 * @param listener listener receiving tick and finish callbacks
	 */
	public TTSTimer(TTSTimerListener listener) {
		this.setListener(listener);
	}

	/**
	 * Cancels the timer and clears the running flag.
	 */
	public synchronized void cancel() {
		// Does nothing when no timer exists, and the running flag is then left as it is.
		if (this.timer != null) {
			this.setRunning(false);
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * Returns whether the timer is currently active.
	 *
	 * @return whether the timer is running
	 */
	public boolean isRunning() {
		return this.running;
	}

	private void setTotalTime(long total) {
		this.totalTime = total;
	}

	/**
	 * Starts the timer with the supplied total, remaining and step values.
	 *
	 * @param total         total timer duration in milliseconds
	 * @param remainingTime remaining time in milliseconds
	 * @param tickInterval  interval between tick callbacks in milliseconds
	 * @return whether the timer is running
	 */
	public synchronized boolean start(long total,
	                                  long remainingTime,
	                                  long tickInterval) {
		// A rejected start returns the current running flag, so an already running timer reports
		// true. Example: total 500 with tick 1000 never starts.
		if (this.running || total <= 0L || tickInterval <= 0L || total < tickInterval
				|| this.listener == null) {
			return this.running;
		}
		this.setTotalTime(total);
		this.setRemainingTime(remainingTime);
		this.setTickInterval(tickInterval);
		// The values above are set before cancel(), which clears only the running flag and the
		// timer.
		cancel();
		CountDownTimer timerD;
		// A remaining time equal to total starts the full countdown. A smaller one resumes: total
		// 1800000 with remaining 600000 counts down 600000 ms. A larger one creates no timer, and
		// start returns false.
		if (total == remainingTime) {
			timerD = this.createTimer(total, tickInterval);
			this.timer = timerD;
		} else if (total > remainingTime) {
			timerD = this.createTimer(remainingTime, tickInterval);
			this.timer = timerD;
		}
		if (this.timer == null) {
			return false;
		}
		this.timer.start();
		this.setRunning(true);
		return this.isRunning();
	}

	/**
	 * Stores the current remaining time in milliseconds.
	 *
	 * @param remainingTime remaining time
	 */
	void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	private CountDownTimer createTimer(long total, long tickInterval) {
		return new TTSCountDownTimer(this, total, tickInterval);
	}

	/**
	 * Resets the timer to its unstarted state.
	 */
	public synchronized void reset() {
		// Unlike cancel(), this also zeroes total and remaining time, but only when a timer
		// exists.
		if (this.timer != null) {
			this.setRunning(false);
			this.timer.cancel();
			this.timer = null;
			this.setTotalTime(0);
			this.setRemainingTime(0);
		}
	}

	private void setTickInterval(long tickInterval) {
		this.tickInterval = tickInterval;
	}

	/**
	 * Updates the running flag.
	 *
	 * @param running running flag
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	private void setListener(TTSTimerListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback contract for {@link TTSTimer}.
	 */
	public interface TTSTimerListener {

		/**
		 * Invoked every tick interval with the milliseconds remaining.
		 *
		 * @param millisUntilFinished current millisUntilFinished
		 */
		void onTick(long millisUntilFinished);

		/**
		 * Invoked once when the countdown completes.
		 */
		void onFinish();
	}
}
