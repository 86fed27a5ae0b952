/*
 * Stores the picked position in the activity's rest reminder, then shows the matching key text in
 * the fragment's notice-time label.
 */
package com.jd.read.engine.menu;

class FontSelectListener implements com.weltetia.app.reader.res.dialog.ListSelectPopup.OnItemSelectListener {
    final ReminderClickListener menu;

    FontSelectListener(ReminderClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onItemSelected(int position) {
        menu.fragment.readerActivity.getRestReminder().setSelectedIndex(position);
        // The index is read back from the reminder instead of using position, so the label shows
        // the index the reminder actually kept.
        int selectIndex = menu.fragment.readerActivity.getRestReminder().getSelectedIndex();
        String text = menu.fragment.readerActivity.getRestReminder().getKeys()[selectIndex];
        menu.fragment.noticeTimeValue.setText(text);
    }
}
