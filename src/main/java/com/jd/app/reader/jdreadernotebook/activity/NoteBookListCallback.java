/*
 * Applies a loaded notebook list to NoteBookListActivity, switching between the empty view, an
 * error view and the filled adapter. It restores the scroll position the activity saved before the
 * load.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.jdreadernotebook.event.GetNoteBooksListEvent;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookListFromEnum;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.util.List;

class NoteBookListCallback extends GetNoteBooksListEvent.GetNoteBooksListCallback {
    final NoteBookListActivity activity;

    NoteBookListCallback(NoteBookListActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<NoteBook> notebooks) {
        // The status view is hidden first; the empty branch below shows the empty view again.
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        if (notebooks == null || notebooks.isEmpty()) {
            // Old rows are cleared so deleted notebooks do not stay on screen when the list comes
            // back empty.
            if (activity.adapter.getData().size() > 0) {
                activity.adapter.getData().clear();
                activity.adapter.notifyDataSetChanged();
            }
            activity.showEmptyView();
            // Opened from the reading engine with no notebooks, the editor opens once for this
            // activity instance.
            if (activity.listFrom == NoteBookListFromEnum.FROM_ENGINE.getFrom() && !activity.autoCreated) {
                ActivityRouter.startActivity(activity, ActivityTag.JD_NOTEBOOK_CREATE_ACTIVITY);
                activity.autoCreated = true;
            }
            return;
        }
        activity.adapter.setNewData(notebooks);
        // The saved position is applied once and then reset, so a later load that did not save one
        // does not reuse it.
        if (activity.scrollPosition != -1) {
            activity.recyclerView.scrollToPosition(activity.scrollPosition);
        }

        activity.scrollPosition = -1;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
