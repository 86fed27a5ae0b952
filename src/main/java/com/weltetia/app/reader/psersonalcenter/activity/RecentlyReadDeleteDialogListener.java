package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class RecentlyReadDeleteDialogListener implements OnButtonClickListener {
    final PersonalCenterRecentlyReadListActivity activity;
    final int position;

    RecentlyReadDeleteDialogListener(PersonalCenterRecentlyReadListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        // -2 cancels and -1 confirms, the same values as DialogInterface's negative and positive
        // buttons. Any other value leaves the dialog open.
        if (which == -2) {
            dialog.dismiss();
        } else if (which == -1) {
            activity.deleteItem(position);
            dialog.dismiss();
        }
    }
}
