/*
 * Save callback attached by publishNote. On success it passes the bookmark and the returned
 * database row id to addBookmarkNote so the cache links the two; failures are ignored.
 */
package com.jd.read.engine.reader.note;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.jni.BookmarkInfo;
import com.weltetia.app.reader.router.event.read.SaveBookNoteEvent;

class SaveBookmarkCallback extends SaveBookNoteEvent.SaveCallback {

    final BookmarkInfo bookmark;
    final NoteController controller;

    SaveBookmarkCallback(NoteController controller, LifecycleOwner lifecycleOwner, BookmarkInfo bookmark) {
        super(lifecycleOwner);
        this.controller = controller;
        this.bookmark = bookmark;
    }

    @Override
    public void onSuccess(Long aLong) {
        // 强制刷新笔记
        controller.readView.getReadViewManager().addBookmarkNote(bookmark, aLong);
    }

    @Override
    public void onFail(int code, String message) {
    }
}
