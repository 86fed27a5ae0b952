/*
 * Opens a list popup for choosing the rest-reminder interval. Entries come from the
 * reader_rest_reminder_key string array, the popup is shown in the fragment's root layout, and
 * dimming is on only when the activity is not full screen. AdvancedFontDismissListener and
 * FontSelectListener handle closing and selection.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.dialog.ListSelectPopup;
import com.weltetia.app.reader.tools.base.CoreActivity;

/**
 * 提示点击
 */
class ReminderClickListener implements View.OnClickListener {
    final AdvancedFragment fragment;

    ReminderClickListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] array = fragment.readerActivity.getResources().getStringArray(R.array.reader_rest_reminder_key);
        CoreActivity activity = fragment.readerActivity;
        ListSelectPopup listSelectPopup = new ListSelectPopup(activity, activity.getResources().getString(R.string.reader_rest_notice_time), array);
        listSelectPopup.showInWindow(fragment.rootLayout);
        listSelectPopup.setDimEnabled(!fragment.readerActivity.isFullScreen());
        listSelectPopup.setOnDismissListener(new AdvancedFontDismissListener(this));
        listSelectPopup.setListSelectListener(new FontSelectListener(this));
        // Preselects the entry matching the activity's current rest reminder index.
        listSelectPopup.setSelectedIndex(fragment.readerActivity.getRestReminder().getSelectedIndex());
    }
}
