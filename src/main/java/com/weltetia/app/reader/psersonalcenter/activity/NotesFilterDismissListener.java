/*
 * Dismiss listener for the notes color-filter popup: it flips the activity's colorSelectAll flag
 * and resets the filter label's end icon to the down arrow.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.weltetia.app.reader.psersonalcenter.R;

class NotesFilterDismissListener implements PopupWindow.OnDismissListener {
    final PersonalCenterNotesListActivity activity;

    NotesFilterDismissListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Each dismissal inverts the flag, so its value alternates from one dismissal to the next.
        activity.colorSelectAll = !activity.colorSelectAll;
        Drawable arrow = activity.getResources().getDrawable(R.drawable.res_arrow_down);
        // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
        // would have zero size.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        activity.colorSelectTv.setCompoundDrawables(null, null, arrow, null);
    }
}
