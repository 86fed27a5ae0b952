/*
 * Guards the add button on the notebook list, opening the create screen only while fewer than 99
 * notebooks are loaded.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddNoteBookClickListener implements View.OnClickListener {
    final NoteBookListActivity activity;

    AddNoteBookClickListener(NoteBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The count comes from the adapter's loaded list, so at 99 or more a toast is shown
        // instead.
        if (activity.adapter.getData().size() >= 99) {
            ToastUtils.showToast(activity.getApplication(), "已达记事本数量上限");
            return;
        }
        ActivityRouter.startActivity(activity, ActivityTag.JD_NOTEBOOK_CREATE_ACTIVITY);
    }
}
