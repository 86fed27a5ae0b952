/*
 * Applies a tapped sleep-timer row. The row position becomes the service's timer index, the
 * activity's timer display is refreshed and the panel is dismissed.
 */
package com.jd.media.player.ui;

import android.view.View;
import android.widget.AdapterView;

class TimingItemClickListener implements AdapterView.OnItemClickListener {
    final BookPlayerTimingFragment fragment;

    TimingItemClickListener(BookPlayerTimingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the timer index as-is, so it must match the order of the
        // fragment's timingOptions.
        this.fragment.activity.playerService.setSleepTimer(position);
        this.fragment.activity.refreshTimer();
        this.fragment.dismiss();
    }
}
