/*
 * Stores the picked position in the activity's screen lock timer, then shows the key text at the
 * timer's resulting index in the fragment's screen-close label.
 */
package com.jd.read.engine.menu;

class ScreenOffSelectListener implements com.weltetia.app.reader.res.dialog.ListSelectPopup.OnItemSelectListener {
    final AdvancedScreenOffClickListener menu;

    ScreenOffSelectListener(AdvancedScreenOffClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onItemSelected(int position) {
        menu.fragment.readerActivity.getScreenLockTimer().setSelectedIndex(position);
        // Reading the index back from the timer keeps the label in line with the index the timer
        // stored.
        int selectIndex = menu.fragment.readerActivity.getScreenLockTimer().getSelectedIndex();
        String text = menu.fragment.readerActivity.getScreenLockTimer().getKeys()[selectIndex];
        menu.fragment.screenCloseValue.setText(text);
    }
}
