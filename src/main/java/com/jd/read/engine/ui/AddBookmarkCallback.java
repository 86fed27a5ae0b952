/*
 * Completes a save-bookmark request from the bookmark menu: on success it stamps the returned id
 * on the reader's current bookmark, adds it to the document view, shows a toast and saves read
 * time.
 */
package com.jd.read.engine.ui;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.jni.BookmarkInfo;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddBookmarkCallback extends SaveBookMarkEvent.ResultObserver {

    final BookmarkMenu panel;

    AddBookmarkCallback(BookmarkMenu panel, LifecycleOwner owner) {
        super(owner);
        this.panel = panel;
    }

    @Override
    public void onSuccess(Long aLong) {
        // The bookmark is read from the view when the save succeeds, not when it was requested.
        BookmarkInfo info = panel.activity.getReadViewManager().currentBookmark();
        info.setiId(aLong.intValue());
        panel.activity.getReadViewManager().getDocView().addManualBookmark(info);
        ToastUtils.showToast(panel.activity.getApplication(), "添加书签成功！");
        panel.activity.saveReadTimeNow();
    }

    /**
     * Failures are ignored: no toast, and no bookmark is added to the view.
     */
    @Override
    public void onFail(int errorCode, String errorMessage) {

    }
}
