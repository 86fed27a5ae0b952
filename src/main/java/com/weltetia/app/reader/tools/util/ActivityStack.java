package com.weltetia.app.reader.tools.util;

import android.app.Activity;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.monitor.AppStateMonitor;

/**
 * The activity on top of the app, as AppStateMonitor sees it.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        // Watching starts at the latest with the first question.
        AppStateMonitor.init(BaseApplication.getBaseApplication());
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return AppStateMonitor.getInstance().getTopActivity();
    }
}
