/*
 * Toggles the note colour filter popup from the colour selector label. Clicks do nothing while the
 * notes list is in edit mode.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;

class NotesFilterClickListener implements View.OnClickListener {

    final PersonalCenterNotesListActivity activity;

    NotesFilterClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            return;
        }

        // The popup opens only when colorSelectAll is false.
        if (!activity.colorSelectAll) {
            //点击弹出popwindow
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.res_arrow_up);
            // setCompoundDrawables draws nothing without bounds, so the up arrow is first sized to
            // its intrinsic minimum.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.colorSelectTv.setCompoundDrawables(null, null, drawable, null);
            int defaultMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_30);
            // The negative x offset shifts the popup left by the dimen_30 size, relative to the
            // label.
            activity.colorPopup.showAsDropDown(activity.colorSelectTv, -defaultMargin, 0);
        }
        // The flag flips on every click outside edit mode. Clicks therefore alternate between
        // opening the popup and only resetting the flag.
        activity.colorSelectAll = !activity.colorSelectAll;
    }
}
