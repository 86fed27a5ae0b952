/*
 * Opens a list popup of screen-off timeout choices, preselected with the timeout manager's current
 * index. Picks go to ScreenTimeSelectListener, which stores the position and updates the label;
 * dismissal goes to ScreenTimeDismissListener.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.res.dialog.ListSelectPopup;

class ScreenTimeClickListener implements View.OnClickListener {
    final PDFAdvancedFragment fragment;

    ScreenTimeClickListener(PDFAdvancedFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Items come from a string array resource; a picked row's position is what the manager is
        // given.
        String[] items = fragment.activity.getResources().getStringArray(R.array.pdf_turn_screen_key);
        ListSelectPopup listSelectPopup = new ListSelectPopup(fragment.activity, fragment.activity.getResources().getString(R.string.pdf_screen_turn_off_time), items);
        listSelectPopup.setSelectedIndex(fragment.activity.getScreenTimeoutManager().getSelectedIndex());
        listSelectPopup.showInWindow(fragment.activity.getPopupParent());
        listSelectPopup.setOnDismissListener(new ScreenTimeDismissListener(this));
        listSelectPopup.setListSelectListener(new ScreenTimeSelectListener(this));
        // The popup dims what is behind it only when the activity is not full screen.
        listSelectPopup.setDimEnabled(!fragment.activity.isFullScreen());
    }
}
