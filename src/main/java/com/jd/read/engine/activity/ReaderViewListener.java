/*
 * Routes device status events to the reader. Valid battery levels go to the read view manager, or
 * to the engine's static battery state when no manager exists yet. A time tick asks the manager to
 * reload if its content is stale, but only while touch is disabled on the read view.
 */
package com.jd.read.engine.activity;

import android.content.Context;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.status.StatusMonitor;

class ReaderViewListener implements StatusMonitor.StatusListener {
    final EngineReaderActivity activity;

    ReaderViewListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBatteryChanged(Context context, int current, int total) {
        // Bad readings are dropped: for example current 0, total 0, or 120 of 100. Only current is
        // passed on, never total.
        if (current > 0 && total > 0 && current <= total) {
            if (activity.bookReadView.getReadViewManager() == null) {
                ReaderEngine.applyBatteryState(current);
            } else {
                activity.bookReadView.getReadViewManager().onBatteryChanged(current);
            }
        }
    }

    @Override
    public void onTimeTick(Context context) {
        if (activity.bookReadView.isTouchEnabled()) {
            return;
        }

        activity.bookReadView.getReadViewManager().reloadIfStale();
    }
}
