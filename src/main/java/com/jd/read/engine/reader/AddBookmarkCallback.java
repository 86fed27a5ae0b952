/*
 * Handles the result of an add-bookmark request. On success it registers the new bookmark with the
 * host controller's document view, shows a toast and redraws the page; on failure it only shows a
 * toast.
 */
package com.jd.read.engine.reader;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.jni.BookmarkInfo;
import com.weltetia.app.reader.router.event.read.AddBookMarkEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddBookmarkCallback extends AddBookMarkEvent.ResultObserver {

    final ReaderEventCallback host;

    AddBookmarkCallback(ReaderEventCallback host, LifecycleOwner owner) {
        super(owner);
        this.host = host;
    }

    @Override
    public void onSuccess(Long bookMarkID) {
        BookmarkInfo bookmarkInfo = new BookmarkInfo();
        bookmarkInfo.iType = 8;
        // The Long ID is narrowed with intValue, so values beyond the int range keep only their
        // low 32 bits.
        bookmarkInfo.iId = bookMarkID.intValue();
        host.controller.docView.addManualBookmark(bookmarkInfo);
        ToastUtils.showToast(host.controller.activity.getApplication(), "添加书签成功！");
        // The read view is asked to render again after the bookmark is added to the document view.
        host.controller.readView.requestRender();
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        ToastUtils.showToast(host.controller.activity.getApplication(), "添加书签失败！");
    }
}
