/*
 * Handles taps on ListSelectPopup rows: it records the index, refreshes the marks, reports the
 * index, then schedules the popup to close.
 */
package com.weltetia.app.reader.res.dialog;

import android.view.View;

import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;

class ItemClickListener implements JdBaseRecyclerAdapter.OnItemClickListener {
    final ListSelectPopup popup;

    ItemClickListener(ListSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View root, int pos) {
        popup.selectedIndex = pos;
        // Rebinds every row so bindItem moves the selected mark to pos.
        popup.adapter.notifyDataSetChanged();
        if (popup.listener != null) {
            popup.listener.onItemSelected(pos);
        }
        // Close shortly after the selection so the new state is visible
        popup.handler.removeCallbacks(popup.dismissTask);
        // Together with the removal on the previous line, rapid taps keep only one pending
        // dismiss, which runs 280 ms after the last tap.
        popup.handler.postDelayed(popup.dismissTask, 280);
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View root, int pos) {

    }
}
