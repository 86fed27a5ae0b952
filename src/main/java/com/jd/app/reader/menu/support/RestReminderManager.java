/*
 * Schedules a rest reminder on the main looper. The interval is picked by index from a resource
 * int array (a debug array when AppConfig.DEBUG), the index is persisted under the given SpKey,
 * and RestReminderRunnable is posted after that delay. The runnable and its dialog listeners reach
 * back into listener, activity, dialogShowing and restartTimerIfIdle.
 */
package com.jd.app.reader.menu.support;

import android.os.Handler;
import android.os.Looper;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class RestReminderManager {

    private Handler handler;
    private Runnable timeoutRunnable = new RestReminderRunnable(this);
    CoreActivity activity;
    RestReminderListener listener;
    private SpKey spKey;
    private long timeoutMillis;
    private int selectedIndex = -1;
    private int[] values;
    private String[] keys;
    private long lastResetTime;
    boolean dialogShowing;

    public interface RestReminderListener {

        void onShow();

        void onDismiss();

        void onConfirm();

        void onCancel();
    }

    public RestReminderManager(CoreActivity activity, SpKey spKey) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        this.spKey = spKey;
        keys = activity.getResources().getStringArray(R.array.reader_rest_reminder_key);
        if (AppConfig.DEBUG) {
            values = activity.getResources()
                    .getIntArray(R.array.reader_rest_reminder_values_debug);
        } else {
            values = activity.getResources()
                    .getIntArray(R.array.reader_rest_reminder_values);
        }
        loadTimeout();
    }

    private void loadTimeout() {
        // Stored index, with 3 used when none is saved. An index beyond the values array gives 0,
        // which restartTimer treats as no reminder.
        selectedIndex = SpUtils.getInt(activity, spKey, -1);
        if (selectedIndex < 0) {
            selectedIndex = 3;
        }
        if (values != null && selectedIndex < values.length) {
            timeoutMillis = values[selectedIndex];
        } else {
            timeoutMillis = 0;
        }
    }

    /**
     * Removes any pending reminder first so at most one is queued; an interval of 0 or less leaves
     * none queued. lastResetTime is updated either way.
     */
    private void restartTimer() {
        long timeout = timeoutMillis;
        handler.removeCallbacks(timeoutRunnable);
        if (timeout > 0) {
            handler.postDelayed(timeoutRunnable, timeout);
        }
        lastResetTime = System.currentTimeMillis();
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void stopTimer() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public void resetTimer() {
        loadTimeout();
        restartTimer();
    }

    /**
     * Ignores calls within 5000 ms of the last restart: after a restart at t=0, a call at t=3000
     * is dropped and one at t=6000 reposts the full interval.
     */
    public void restartTimerIfIdle() {
        if (System.currentTimeMillis() - lastResetTime < 5000) {
            return;
        }
        restartTimer();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setListener(RestReminderListener listener) {
        this.listener = listener;
    }

    /**
     * Enabled maps to index 0 and disabled to index 3, the same index used when nothing is stored.
     */
    public void setRemindEnabled(boolean enable) {
        int index = enable ? 0 : 3;
        setSelectedIndex(index);
    }

    /**
     * A negative index becomes 3; an index past the values array is ignored without saving or
     * restarting.
     */
    public void setSelectedIndex(int index) {
        if (index < 0) {
            index = 3;
        }
        if (values != null && index < values.length) {
            selectedIndex = index;
            // Saved before reloading, because loadTimeout reads the index back from storage.
            SpUtils.putInt(activity, spKey, selectedIndex);
            loadTimeout();
            restartTimer();
        }
    }

    public String[] getKeys() {
        return keys;
    }
}
