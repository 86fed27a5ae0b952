/*
 * Handles a fresh per-book notes result. It empties the activity's item list and stops the refresh
 * spinner. It then either loads the new items and hides the empty layout, or shows a no-notes
 * placeholder. On failure, it shows the no-network state only when the adapter has no rows, so
 * existing rows stay visible.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.NotesForBookRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;

class NotesForBookListCallback extends NotesForBookRequest.NotesCallback {

    final PersonalCenterNotesListForBookActivity activity;

    NotesForBookListCallback(PersonalCenterNotesListForBookActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalCenterNotesListForBooksResultEntity.DataBean resultEntity) {
        if (!activity.isDestroyedOrFinishing()) {
            if (activity.getItems() != null) {
                activity.getItems().clear();
            }
            activity.swipeRefreshLayout.setRefreshing(false);
            // && binds tighter than ||, so data counts as present when the items list is non-empty
            // or total is positive. For example, null items with a total of 3 still take this
            // branch, and null is passed to onNotesLoaded.
            if (resultEntity.getItems() != null && resultEntity.getItems().size() > 0 || resultEntity.getTotal() > 0) {
                // setTotalCount receives the page count from getTotalPage.
                activity.setTotalCount(resultEntity.getTotalPage());
                activity.onNotesLoaded(true, resultEntity.getItems());
                activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

            } else {
                // Shows the no-data image with a message saying no notes have been written yet.
                activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "还没写过什么笔记");
            }
        }
    }

    @Override
    public void onFail(int errCode, String message) {
        if (!activity.isDestroyedOrFinishing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
            if (activity.adapter.getData() == null || activity.adapter.getData().size() == 0) {
                activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            }
        }
    }
}
