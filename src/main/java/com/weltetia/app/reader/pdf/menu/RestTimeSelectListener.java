/*
 * Stores the chosen rest-reminder position in the manager and shows the matching label on the
 * setting row.
 */
package com.weltetia.app.reader.pdf.menu;

import com.weltetia.app.reader.res.dialog.ListSelectPopup;

class RestTimeSelectListener implements ListSelectPopup.OnItemSelectListener {
    final RestTimeClickListener owner;

    RestTimeSelectListener(RestTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        owner.fragment.activity.getRestReminderManager().setSelectedIndex(position);
        // The index is read back from the manager rather than taken from position, so the label
        // matches what the manager kept.
        int index = owner.fragment.activity.getRestReminderManager().getSelectedIndex();
        String text = owner.fragment.activity.getRestReminderManager().getKeys()[index];
        owner.fragment.noticeTimeValue.setText(text);
    }
}
