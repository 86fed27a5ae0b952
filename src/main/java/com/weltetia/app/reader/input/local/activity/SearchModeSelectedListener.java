/*
 * Forwards each spinner selection to switchTab on LocalFileInputTabActivity, so position 0 shows
 * the smart fragment and any other position the list fragment.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final LocalFileInputTabActivity activity;
    SearchModeSelectedListener(LocalFileInputTabActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.switchTab(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
