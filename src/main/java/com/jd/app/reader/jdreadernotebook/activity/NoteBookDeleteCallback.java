package com.jd.app.reader.jdreadernotebook.activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.jdreadernotebook.event.DeleteNoteBookEvent;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NoteBookDeleteCallback extends DeleteNoteBookEvent.DeleteNoteBookCallback {
    final NoteBookListActivity activity;
    final String clientId;

    NoteBookDeleteCallback(NoteBookListActivity activity, LifecycleOwner lifecycleOwner, int position) {
        super(lifecycleOwner);
        this.activity = activity;
        this.clientId = ((NoteBook) activity.adapter.getData().get(position)).getClientId();
    }

    @Override
    public void onSuccess(NoteBook t) {
        ToastUtils.showToast(activity.getApplication(), "删除成功");
        // The row is looked up again by clientId because the list may have reloaded while the
        // delete was running. It is removed only if it is still in the list.
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            if (clientId.equals(((NoteBook) activity.adapter.getData().get(i)).getClientId())) {
                activity.adapter.remove(i);
                break;
            }
        }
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
