/*
 * A text view that shows a countdown to the minute as days, hours and minutes, and calls a
 * listener once less than a minute is left. startCountdown stores the remaining milliseconds and a
 * wall-clock end timestamp, shows the text at once, cancels any pending tick and posts a new
 * CountdownTask on the main looper for one minute later. Each tick takes a minute off through
 * getEndTime and then either shows the new text and reposts, or calls onLimitFreeEnd and stops.
 * resumeCountdown rebuilds the remaining time from the stored end timestamp.
 */
package com.weltetia.app.reader.bookdetail.comment.limitfree;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class LimitFreeTimeView extends androidx.appcompat.widget.AppCompatTextView {
    private Handler handler;
    private CountdownTask countdownTask;
    /**
     * Milliseconds still to count down; each tick lowers it by 60000, not by the real time
     * elapsed.
     */
    private long remainingTime = 1000;
    /**
     * Absolute end time in epoch milliseconds; resumeCountdown reads it so that time spent stopped
     * still counts.
     */
    private long endTime = System.currentTimeMillis() + remainingTime;
    private LimitFreeListener limitFreeListener;

    public LimitFreeTimeView(Context context) {
        super(context);
    }

    public LimitFreeTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitFreeTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created lazily on the main looper, so ticks run on the UI thread and may call setText.
     */
    private Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void startCountdown(long remainingTime) {
        this.remainingTime = remainingTime;
        endTime = System.currentTimeMillis() + remainingTime;
        setText(formatTime(remainingTime));
        // The pending task must be removed before countdownTask is replaced, or the old task would
        // keep ticking beside the new one.
        stopCountdown();
        countdownTask = new CountdownTask(this);
        getMainHandler().postDelayed(countdownTask, 60 * 1000);
    }

    /**
     * Holds the view weakly, so a pending post does not keep a detached view alive; the tick is
     * dropped once the view is collected.
     */
    private static class CountdownTask implements Runnable {

        private WeakReference<LimitFreeTimeView> viewRef;

        private CountdownTask(LimitFreeTimeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            LimitFreeTimeView view = viewRef.get();
            if (view != null) {
                // getEndTime changes state, so this call is what moves the countdown forward one
                // minute.
                String time = view.formatTime(view.getEndTime());
                // Empty text means under 60 seconds remain, so the task fires the listener and is
                // not posted again.
                if (TextUtils.isEmpty(time)) {
                    LimitFreeListener l = view.getLimitFreeListener();
                    if (l != null) {
                        l.onLimitFreeEnd();
                    }
                } else {
                    view.setText(time);
                    view.getMainHandler().postDelayed(this, 60 * 1000);
                }
            }
        }
    }

    /**
     * Seconds are truncated, days appear only when positive, and hours and minutes always appear.
     * For example, 90061000 ms is 90061 s, giving "1天1小时1分钟", and 3661000 ms gives "1小时1分钟". Under
     * 60 s, including negative values, the result is "".
     */
    public String formatTime(long remainingTime) {
        long totalSecond = remainingTime / 1000;
        if (totalSecond >= 60) {
            long day = totalSecond / (24 * 60 * 60);
            long hour = (totalSecond % (24 * 60 * 60)) / (60 * 60);
            long minute = ((totalSecond % (24 * 60 * 60)) % (60 * 60)) / 60;
            StringBuffer sb = new StringBuffer();
            if (day > 0) {
                sb.append(day);
                sb.append("天");
            }
            if (hour >= 0) {
                sb.append(hour);
                sb.append("小时");
            }
            if (minute >= 0) {
                sb.append(minute);
                sb.append("分钟");
            }
            return sb.toString();
        }
        return "";
    }

    // Advances the countdown by one minute and returns the time still remaining.
    public long getEndTime() {
        // Every call shortens the stored time, so calling it outside the tick makes the display
        // run ahead.
        remainingTime = remainingTime - (long) 60 * 1000;
        return remainingTime;
    }

    public LimitFreeListener getLimitFreeListener() {
        return limitFreeListener;
    }

    public void setLimitFreeListener(LimitFreeListener limitFreeListener) {
        this.limitFreeListener = limitFreeListener;
    }

    public interface LimitFreeListener {

        void onLimitFreeEnd();
    }

    public void stopCountdown() {
        if (countdownTask != null) {
            // Only removes a post that is still pending; countdownTask is kept so resumeCountdown
            // can restart.
            getMainHandler().removeCallbacks(countdownTask);
        }
    }

    public void resumeCountdown() {
        if (countdownTask != null) {
            // For example, with an end 10 minutes away and a 3 minute stop, the countdown restarts
            // at about 7 minutes.
            remainingTime = endTime - System.currentTimeMillis();
            startCountdown(remainingTime);
        }
    }
}
