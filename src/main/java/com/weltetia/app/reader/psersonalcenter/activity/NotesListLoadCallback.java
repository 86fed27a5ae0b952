/*
 * Applies the result of a notes-list load to the notes activity. An empty result clears the
 * adapter, hides the right-hand button and shows the no-data state; otherwise the activity's
 * collections are emptied, the total and page count are stored, the items are sorted and appended
 * as a fresh list, and color counts are recomputed. A failure shows the no-network state.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.NotesListRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;

import java.util.List;

class NotesListLoadCallback extends NotesListRequest.ResultCallback {
    final PersonalCenterNotesListActivity activity;

    NotesListLoadCallback(PersonalCenterNotesListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onSuccess(PersonalCenterNotesListResultEntity.DataBean data) {
        // The refresh spinner is stopped before the lifecycle check, so it stops even when the
        // activity is finishing.
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> items = data.getItems();
        // Empty needs both no items and a total of zero or less; for example an empty list with
        // total 5 takes the else branch, shows a count of 5 and appends the empty list.
        if ((items == null || items.size() <= 0) && data.getTotal() <= 0) {
            // Old rows are cleared only when the adapter exists and holds data, so the empty state
            // does not show stale notes.
            if (activity.adapter != null && activity.adapter.getData() != null && activity.adapter.getData().size() > 0) {
                activity.adapter.getData().clear();
                activity.adapter.notifyDataSetChanged();
            }
            activity.rightTv.setVisibility(View.GONE);
            // Shows the no-data state with its image and fixed message.
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                    R.mipmap.nodata_image_review, "\u8fd8\u6ca1\u5199\u8fc7\u4ec0\u4e48\u7b14\u8bb0");
        } else {
            // The three collections are emptied first so this result replaces the shown notes
            // instead of adding to them.
            if (activity.getNotes() != null) {
                activity.getNotes().clear();
            }
            if (activity.getDisplayNotes() != null) {
                activity.getDisplayNotes().clear();
            }
            if (activity.getChapterKeys() != null) {
                activity.getChapterKeys().clear();
            }
            activity.rightTv.setClickable(true);
            // The count shown comes from the server total, not from the number of items received.
            activity.noteCount = data.getTotal();
            activity.notesTotalTv.setText(
                    String.format(activity.getResources().getString(R.string.notes_count_format), activity.noteCount));
            activity.setPageCount(data.getTotalPage());
            // Sorting runs before appendNotes, which receives the same list; a null list is not sorted.
            if (items != null) {
                activity.sortNotes(items);
            }
            activity.appendNotes(true, items);
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            // Color counts are recomputed only after the new items are appended.
            activity.updateColorCounts();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.refreshLayout.setRefreshing(false);
        // Any failure code leads to the same no-network state.
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
