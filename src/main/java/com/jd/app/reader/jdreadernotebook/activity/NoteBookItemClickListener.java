/*
 * Opens the editor for the tapped notebook, passing its client id in a bundle.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class NoteBookItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final NoteBookListActivity activity;

    NoteBookItemClickListener(NoteBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside the current data is ignored, so a stale tap cannot index past the
        // list.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_NOTEBOOK_CLIENT_ID", ((NoteBook) adapter.getItem(position)).getClientId());
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_NOTEBOOK_CREATE_ACTIVITY,bundle);
    }
}
