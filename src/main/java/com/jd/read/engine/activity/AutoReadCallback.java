/*
 * Observes a book info request for auto reading: a true result asks the read view manager to load
 * the stored chapter at the stored offset, while a false result or a failure schedules the
 * activity to finish.
 */
package com.jd.read.engine.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.book.BookInfoRequest;

class AutoReadCallback extends BookInfoRequest.ResultObserver {
    final EngineReaderActivity activity;
    /**
     * Chapter index and offset are kept unchanged from construction and used only on success.
     */
    final int chapterIndex;
    final int chapterOffset;

    AutoReadCallback(EngineReaderActivity activity, LifecycleOwner owner, int chapterIndex, int chapterOffset) {
        super(owner);
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.chapterOffset = chapterOffset;
    }

    @Override
    public void onSuccess(Boolean hasNext) {
        if (hasNext) {
            activity.getReadViewManager().requestChapterAt(chapterIndex, chapterOffset);
        } else {
            activity.scheduleFinish();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        activity.scheduleFinish();
    }
}
