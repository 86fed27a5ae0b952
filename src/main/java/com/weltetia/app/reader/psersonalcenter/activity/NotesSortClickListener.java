/*
 * Toggles the notes list sort mode between 0 and 1 and reapplies the sort. Clicks do nothing in
 * edit mode.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NotesSortClickListener implements View.OnClickListener {

    final PersonalCenterNotesListActivity activity;

    NotesSortClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            return;
        }

        // While a refresh is running, the mode is left unchanged and a toast asks the user to wait
        // while notes are fetched.
        if (activity.refreshLayout.isRefreshing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "获取笔记中，请稍后！");
        } else {
            // Any value other than 0 becomes 0, so after one click the mode is always either 0 or
            // 1.
            if (activity.sortMode == 0) {
                activity.sortMode = 1;
            } else {
                activity.sortMode = 0;
            }
            activity.applySort();
        }
    }
}
