/*
 * Handles a tap on one row of the recently-read filter popup: the row's label becomes the
 * activity's filter header, the finished-only flag is set, the popup closes and records reload.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;
import android.widget.TextView;

class FilterOptionClickListener implements View.OnClickListener {
    final RecentlyReadFilterAdapter adapter;
    final TextView textView;

    FilterOptionClickListener(RecentlyReadFilterAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        CharSequence label = textView.getText();
        adapter.activity.filterTypeView.setText(label);
        // Only the "读完" label turns the flag on; any other label, such as "读过", clears it.
        adapter.activity.finishedOnly = "读完".equals(label);
        adapter.activity.filterPopup.dismiss();
        adapter.activity.loadRecords(true);
    }
}
