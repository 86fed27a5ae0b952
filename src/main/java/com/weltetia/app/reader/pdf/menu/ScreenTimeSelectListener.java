/*
 * Stores the chosen screen-timeout position in the manager and shows the matching label on the
 * setting row.
 */
package com.weltetia.app.reader.pdf.menu;

import com.weltetia.app.reader.res.dialog.ListSelectPopup;

class ScreenTimeSelectListener implements ListSelectPopup.OnItemSelectListener {
    final ScreenTimeClickListener owner;

    ScreenTimeSelectListener(ScreenTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        owner.fragment.activity.getScreenTimeoutManager().setSelectedIndex(position);
        // The index is read back from the manager rather than taken from position, so the label
        // matches what the manager kept.
        int index = owner.fragment.activity.getScreenTimeoutManager().getSelectedIndex();
        String text = owner.fragment.activity.getScreenTimeoutManager().getKeys()[index];
        owner.fragment.screenCloseTimeValue.setText(text);
    }
}
