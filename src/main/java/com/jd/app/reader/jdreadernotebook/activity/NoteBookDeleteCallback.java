package com.jd.app.reader.jdreadernotebook.activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.jdreadernotebook.event.DeleteNoteBookEvent;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NoteBookDeleteCallback extends DeleteNoteBookEvent.DeleteNoteBookCallback {
    final NoteBookListActivity activity;
    final int position;

    NoteBookDeleteCallback(NoteBookListActivity activity, LifecycleOwner lifecycleOwner, int position) {
        super(lifecycleOwner);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(NoteBook t) {
        ToastUtils.showToast(activity.getApplication(), "删除成功");
        // The position is checked again because the list may have reloaded while the delete was
        // running. The row is removed only if it is still in range.
        if (position >= 0 && position < activity.adapter.getData().size())
            activity.adapter.remove(position);
        // When the last row is removed, the empty view is shown.
        if (activity.adapter.getData().isEmpty()) {
            activity.showEmptyView();

        }

    }

    @Override
    public void onFail(int code, String errorMsg) {
        // A failure only shows a toast; the list stays unchanged.
        ToastUtils.showToast(activity.getApplication(), "删除失败");

    }
}
