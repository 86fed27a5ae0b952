/*
 * Wraps a jump to one cloud bookmark in a Runnable, so the jump can be posted or delayed and later
 * run on the activity.
 */
package com.jd.read.engine.activity;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

class BookmarkRunnable implements Runnable {
    final EngineReaderActivity activity;
    final JDBookMark mark;

    BookmarkRunnable(EngineReaderActivity activity, JDBookMark mark) {
        this.activity = activity;
        this.mark = mark;
    }

    @Override
    public void run() {
        activity.jumpToCloudBookmark(mark);
    }
}
