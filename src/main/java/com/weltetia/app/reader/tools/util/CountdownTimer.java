package com.weltetia.app.reader.tools.util;

import android.os.CountDownTimer;

/**
 * One shared countdown (the verification-code resend timer): set duration, step and listeners,
 * then start; starting again cancels the running countdown.
 */
public class CountdownTimer {
    private static final CountdownTimer INSTANCE = new CountdownTimer();

    private long millisInFuture;
    private long countDownInterval = 1000L;
    private CountdownTickListener tickListener;
    private CountdownFinishListener finishListener;
    private CountDownTimer timer;

    public interface CountdownTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface CountdownFinishListener {
        void onFinish();
    }

    public static CountdownTimer getInstance() {
        return INSTANCE;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setOnTickListener(CountdownTickListener listener) {
        this.tickListener = listener;
    }

    public void setOnFinishListener(CountdownFinishListener listener) {
        this.finishListener = listener;
    }

    public synchronized void start() {
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickListener != null) {
                    tickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
