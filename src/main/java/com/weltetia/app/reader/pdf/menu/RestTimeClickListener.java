/*
 * Opens a list popup of rest-reminder choices, preselected with the reminder manager's current
 * index. Picks go to RestTimeSelectListener, which stores the position and updates the label;
 * dismissal goes to RestTimeDismissListener.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.res.dialog.ListSelectPopup;

class RestTimeClickListener implements View.OnClickListener {
    final PDFAdvancedFragment fragment;

    RestTimeClickListener(PDFAdvancedFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Items come from a string array resource; a picked row's position is what the manager is
        // given.
        String[] items = fragment.activity.getResources().getStringArray(R.array.reader_rest_reminder_key);
        ListSelectPopup listSelectPopup = new ListSelectPopup(fragment.activity, fragment.activity.getResources().getString(R.string.pdf_rest_notice_time), items);
        listSelectPopup.setSelectedIndex(fragment.activity.getRestReminderManager().getSelectedIndex());
        listSelectPopup.showInWindow(fragment.activity.getPopupParent());
        listSelectPopup.setOnDismissListener(new RestTimeDismissListener(this));
        listSelectPopup.setListSelectListener(new RestTimeSelectListener(this));
        // The popup dims what is behind it only when the activity is not full screen.
        listSelectPopup.setDimEnabled(!fragment.activity.isFullScreen());
    }
}
