/*
 * Keeps the reader's screen awake for a chosen period, stored as an index into a resource int
 * array under the given SpKey. Each refresh sets FLAG_KEEP_SCREEN_ON and posts
 * ClearScreenOnRunnable to clear it after the period, unless the period is shorter than the system
 * screen-off timeout, in which case the flag is cleared at once. onUserActivity refreshes at most
 * once per five seconds, moving to the main thread through ScreenTimeoutRunnable when needed.
 */
package com.jd.app.reader.menu.support;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class ScreenTimeoutManager {

    private Handler handler;
    private Runnable timeoutRunnable = new ClearScreenOnRunnable(this);
    private Activity activity;
    private Application application;
    private SpKey spKey;
    private long timeoutMillis;

    private int selectedIndex;
    private int[] values;
    private String[] keys;
    private long lastResetTime;

    public ScreenTimeoutManager(Activity activity, SpKey spKey) {
        this.activity = activity;
        application = activity.getApplication();
        this.spKey = spKey;

        keys = application.getResources().getStringArray(R.array.reader_turn_screen_key);
        values = application.getResources().getIntArray(R.array.reader_turn_screen_values);
        loadTimeoutSetting();
    }

    /**
     * Falls back to 30000 ms when the setting cannot be read or is negative.
     */
    private long readSystemTimeout() {
        final long defaultTimeout = 30 * 1000;
        long timeout = defaultTimeout;
        try {
            timeout = Settings.System.getLong(
                    application.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeout >= 0L) {
            return timeout;
        }
        return defaultTimeout;
    }

    /**
     * No stored index means index 1; an index past the array yields five minutes (300000 ms).
     */
    private void loadTimeoutSetting() {
        selectedIndex = SpUtils.getInt(application, spKey, -1);
        if (selectedIndex < 0) {
            selectedIndex = 1;
        }
        if (values != null && selectedIndex < values.length) {
            timeoutMillis = values[selectedIndex];
        } else {
            timeoutMillis = 5 * 60 * 1000;
        }
    }

    private void keepScreenOn() {
        if (activity != null) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    final void allowScreenOff() {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Chosen 600000 with a system timeout of 30000 gives 570000, so the screen is kept on and the
     * clear is posted after the full 600000; chosen 15000 gives -15000, so the flag is cleared and
     * nothing is posted. Equal values keep the screen on.
     */
    final void refreshScreenTimeout() {
        long timeout = timeoutMillis - readSystemTimeout();
        getHandler().removeCallbacks(timeoutRunnable);
        if (timeout < 0) {
            allowScreenOff();
        } else {
            keepScreenOn();
            getHandler().postDelayed(timeoutRunnable, timeoutMillis);
        }
        lastResetTime = System.currentTimeMillis();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void stopKeepScreenOn() {
        getHandler().removeCallbacks(timeoutRunnable);
        allowScreenOff();
    }

    public void resetTimer() {
        loadTimeoutSetting();
        refreshScreenTimeout();
    }

    /**
     * Calls within 5000 ms of the last refresh are dropped, so frequent touches do not repost the
     * runnable every time.
     */
    public void onUserActivity() {
        if (System.currentTimeMillis() - lastResetTime < 5000) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            refreshScreenTimeout();
        } else {
            getHandler().post(new ScreenTimeoutRunnable(this));
        }
    }

    /**
     * Created lazily on the main looper, so everything posted through it runs on the main thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public String[] getKeys() {
        return keys;
    }

    /**
     * A negative index becomes 1; an index past the array is ignored without saving or refreshing.
     */
    public void setSelectedIndex(int index) {
        if (index < 0) {
            index = 1;
        }
        if (values != null && index < values.length) {
            selectedIndex = index;
            SpUtils.putInt(application, spKey, selectedIndex);
            loadTimeoutSetting();
            refreshScreenTimeout();
        }
    }
}
