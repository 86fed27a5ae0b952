/*
 * On click, opens a list popup for choosing the screen-off time, with the screen lock timer's
 * current index preselected. The popup gets two listeners, both built from this listener and
 * reaching the fragment through it. One clears the popup-showing flag on dismissal. The other
 * stores the chosen position in the timer and updates the fragment's screen-close label.
 */
package com.jd.read.engine.menu;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.dialog.ListSelectPopup;

class AdvancedScreenOffClickListener implements android.view.View.OnClickListener {
    final AdvancedFragment fragment;

    AdvancedScreenOffClickListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        // Option labels come from this string array, so a position in it is the index later handed
        // to the screen lock timer.
        String[] texts = fragment.readerActivity.getResources().getStringArray(R.array.reader_turn_screen_key);
        android.content.res.Resources resources = fragment.readerActivity.getResources();
        ListSelectPopup popup = new ListSelectPopup(fragment.readerActivity,
                resources.getString(R.string.reader_screen_turn_off_time), texts);
        popup.setSelectedIndex(fragment.readerActivity.getScreenLockTimer().getSelectedIndex());
        // Without dimming the popup keeps the reader full screen.
        popup.setDimEnabled(!fragment.readerActivity.isFullScreen());
        popup.setOnDismissListener(new AdvancedScreenOffDismissListener(this));
        popup.setListSelectListener(new ScreenOffSelectListener(this));
        popup.showInWindow(fragment.rootLayout);
    }
}
