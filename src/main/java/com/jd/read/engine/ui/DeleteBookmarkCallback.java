/*
 * Completes a delete-bookmark request: on success it removes the current bookmark from the
 * document view, shows a toast and calls requestJumpNow on the activity; failures are ignored.
 */
package com.jd.read.engine.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DeleteBookmarkCallback extends DeleteBookMarkEventParams.Callback {

    final BookmarkMenu panel;

    DeleteBookmarkCallback(BookmarkMenu panel, LifecycleOwner owner) {
        super(owner);
        this.panel = panel;
    }

    @Override
    public void onSuccess(Void aVoid) {
        panel.activity.getReadViewManager().getDocView().deleteCurBK();
        ToastUtils.showToast(panel.activity.getApplication(), "删除书签成功！");
        panel.activity.requestJumpNow();
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {

    }
}
