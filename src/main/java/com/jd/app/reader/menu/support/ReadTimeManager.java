/*
 * Measures reading time for one screen and reports each session to a ReadTimeListener as a start
 * time, an end time, a counted duration and a reading type. resume and pause bracket the visible
 * periods. Each report caps the duration at intervalMillis times the number of resume calls since
 * the last reset, or at one interval when there were none. For types 3 and 4, and in manual mode,
 * a delayed MSG_TIME_UP message is kept queued on a main-looper ReadTimeHandler. setReadingType
 * flushes the old type before it starts the new one.
 */
package com.jd.app.reader.menu.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReadTimeManager {

    /**
     * timeUp is set when a flush finds the allowed time exceeded, and it makes the next pause skip
     * its report; manualMode lets flushes and timeouts run for any type.
     */
    private boolean timeUp, manualMode;
    private long lastTimestamp;
    /**
     * Counts resume calls since the last reset. Only its three synchronized accessors touch it,
     * unlike the other fields.
     */
    private int activeCount;
    /**
     * The defaults are 10 minutes per counted interval and a 10 minute 10 second timeout; the
     * constructor shortens both for debug builds and special devices.
     */
    private long intervalMillis = 600000L;
    private long timeoutMillis = 610000L;
    private int readingType = 0;
    private Handler handler;
    int MSG_TIME_UP = 59876;
    private ReadTimeListener listener;
    /**
     * A source-only marker with no members, so nothing checks the value; startReading clamps it
     * instead.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadingTimeType {
    }

    /**
     * @param listener    when {@code 1000*60*10ms} is up, receive {@link ReadTimeListener#onRecord(long, long, long, int)}
     */
    public ReadTimeManager(Activity activity, ReadTimeListener listener) {
        this.listener = listener;
        // Debug uses a 30 s interval with a 35 s timeout; special devices use a 3 min interval
        // with a 3 min 3 s timeout.
        if (AppConfig.debugMode) {
            intervalMillis = 2000 * 15L;
            timeoutMillis = 2000 * 15 + 5 * 1000L;
        } else if (DeviceFeatureUtils.isSpecialDevice()) {
            intervalMillis = 1000 * 60 * 3L;
            timeoutMillis = 60 * 1000 * 3 + 3 * 1000L;
        }

        // Creates the main-looper handler at construction time.
        getHandler();
    }

    private void startReading(@ReadingTimeType int readingType) {
        // types outside 0..4 fall back to 0
        if (readingType < 0 || readingType > 4) readingType = 0;
        // Opens a session: clears the count, stamps the start time, takes the type, and arms the
        // timeout if the type or the mode needs it.
        resetCount();
        lastTimestamp = System.currentTimeMillis();
        this.readingType = readingType;
        rescheduleTimeout();
        listener.onStart();
        timeUp = false;
    }

    final void flushReadTime() {
        // Plain types outside manual mode are never flushed here; their time is reported only by
        // pause.
        if (!isTimedReadingType() && !manualMode) return;
        long nowtime = System.currentTimeMillis();
        long realTime = nowtime - lastTimestamp;
        int count = getCount();
        // For example, an interval of 600000 ms with 2 resumes allows 1200000 ms, and 0 resumes
        // still allow one interval.
        long allowedTime = count == 0 ? intervalMillis : count * intervalMillis;
        // Timed types that the listener wants recorded are always reported with the capped time,
        // and their timer keeps running.
        if (isTimedReadingType() && listener.shouldRecord()) {//重置用户时长，重置时间戳
            realTime = realTime > allowedTime ? allowedTime : realTime;
            timeUp = false;
            listener.onRecord(lastTimestamp, nowtime, realTime, readingType);
            rescheduleTimeout();
        } else {
            if (realTime < allowedTime) {//没超过最大允许阅读时间
                rescheduleTimeout();
                timeUp = false;
            } else {
                // Over the limit, the capped time is reported and timeUp is set without rearming
                // the timer, so the next pause only resets.
                realTime = allowedTime;
                timeUp = true;
            }
            listener.onRecord(lastTimestamp, nowtime, realTime, readingType);
        }
        resetCount();
        // The next session starts from now, whichever branch ran.
        lastTimestamp = System.currentTimeMillis();
    }

    private Handler getHandler() {
        // The handler is recreated if it is missing or bound to another looper, so messages always
        // go to the main thread.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new ReadTimeHandler(this, Looper.getMainLooper());
        }
        return handler;
    }

    private boolean isTimedReadingType() {
        return readingType == 3 || readingType == 4;
    }

    private synchronized void resetCount() {
        activeCount = 0;
    }

    private void rescheduleTimeout() {
        // Removing first keeps at most one MSG_TIME_UP queued; for plain types outside manual mode
        // this just cancels the timer.
        getHandler().removeMessages(MSG_TIME_UP);
        if (!isTimedReadingType() && !manualMode) return;
        getHandler().sendEmptyMessageDelayed(MSG_TIME_UP, timeoutMillis);
    }

    /**
     * 界面活动 调用次此方法
     */
    public void resume() {
        incrementCount();
        // A queued timeout means a session is running, so only the count grows. Otherwise a new
        // session starts, and its resetCount clears the increment just made. Plain types outside
        // manual mode never queue a timeout, so each resume starts fresh.
        if (getHandler().hasMessages(MSG_TIME_UP)) return;
        startReading(readingType);
    }

    /**
     * 界面退出 调用次此方法
     */
    public void pause() {
        // The capped time was already reported by the flush that set timeUp, so this pause reports
        // nothing.
        if (timeUp) {
            resetCount();
            lastTimestamp = System.currentTimeMillis();
            getHandler().removeMessages(MSG_TIME_UP);
            return;
        }

        long nowtime = System.currentTimeMillis();
        long realTime = nowtime - lastTimestamp;
        int count = getCount();
        long allowedTime = count == 0 ? intervalMillis : intervalMillis * count;
        // This is the same cap as in flushReadTime: 25 minutes away with one resume and a 10
        // minute interval reports 10 minutes.
        realTime = realTime > allowedTime ? allowedTime : realTime;
        listener.onRecord(lastTimestamp, nowtime, realTime, readingType);

        resetCount();
        lastTimestamp = System.currentTimeMillis();
        // Timed types that should keep recording keep their timer across the pause; every other
        // case cancels it.
        if (isTimedReadingType() && listener.shouldRecord()) {
            rescheduleTimeout();
            return;
        }
        getHandler().removeMessages(MSG_TIME_UP);
    }

    /**
     * 设置阅读类型, 自动刷新{@link #lastTimestamp}, 忽略相同类型
     */
    public void setReadingType(@ReadingTimeType int readingType) {
        // A repeated type is ignored, so the call neither reports nor restarts the session.
        if (this.readingType == readingType) {
            return;
        }
        // The old session is reported under the old type before the new type takes effect.
        flushReadTime();
        startReading(readingType);
    }

    public synchronized int getCount() {
        return activeCount;
    }

    public void startManualReading(@ReadingTimeType int readingType) {
        // Set before startReading so that rescheduleTimeout arms the timer even for plain types.
        manualMode = true;
        startReading(readingType);
    }

    public synchronized void incrementCount() {
        ++activeCount;
    }

    /**
     * Records the current session, then leaves manual mode.
     */
    public void stopManualReading() {
        // pause reports the session and, unless a timed type should keep recording, cancels the
        // timer.
        pause();
        manualMode = false;
    }

    public interface ReadTimeListener {
        /**
         * Whether timed reading types keep being recorded on schedule.
         */
        boolean shouldRecord();

        /**
         * Reports a reading session from start to end with its counted duration.
         */
        void onRecord(long startTime, long endTime, long time, int readingType);

        /**
         * Called at the end of every session start, after the timer has been armed.
         */
        void onStart();
    }
}
