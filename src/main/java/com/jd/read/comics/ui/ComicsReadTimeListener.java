/*
 * Connects the read time manager to the activity. Recorded intervals go straight to
 * reportReadingTime. On start, the chapter id and in-chapter page index of the current page are
 * saved on the activity.
 */
package com.jd.read.comics.ui;

import com.jd.app.reader.menu.support.ReadTimeManager;
import com.jd.read.comics.model.ComicsImage;

class ComicsReadTimeListener implements ReadTimeManager.ReadTimeListener {
    final JdBookComicsActivity activity;

    ComicsReadTimeListener(JdBookComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord(long indexForType, long startTime, long endTime, int unit) {
        this.activity.reportReadingTime(indexForType, startTime, endTime, unit);
    }

    @Override
    public void onStart() {
        int currentPageIndex = this.activity.getCurrentPageIndex();
        ComicsImage image = this.activity.getComicsReader().getImage(currentPageIndex);
        // When the current position has no image, the last chapter and page stay as they were.
        if (image != null) {
            this.activity.lastChapterId = image.getChapterId();
            this.activity.lastPageIndex = image.getOnePageIndex();
        }
    }

    /**
     * Answers false on every call.
     */
    @Override
    public boolean shouldRecord() {
        return false;
    }
}
