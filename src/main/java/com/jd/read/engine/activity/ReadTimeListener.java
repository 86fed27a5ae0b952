package com.jd.read.engine.activity;

import com.jd.app.reader.menu.support.ReadTimeManager;
import com.jd.read.engine.reader.ReaderMode;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

class ReadTimeListener implements ReadTimeManager.ReadTimeListener {
    final EngineReaderActivity activity;

    ReadTimeListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldRecord() {
        // Time is recorded only in speech mode while the controller is actually speaking. The null
        // checks must stay before isSpeaking.
        return activity.bookReadView.getReaderMode() == ReaderMode.SPEECH &&
                activity.getReadViewManager() != null &&
                activity.getReadViewManager().getTtsManager() != null && activity.getReadViewManager().getTtsManager().isPlaying();
    }

    /**
     * Remembers the chapter being read when timing starts. It is skipped while loading or before
     * the book is loaded, and while the read view is still being built (the engine thread may open
     * the book before the activity has it).
     */
    @Override
    public void onStart() {
        if (activity.bookReadView == null || activity.bookReadView.isTouchEnabled()) {
            return;
        }

        if (activity.getReadViewManager() == null || !activity.getReadViewManager().isBookOpened()) {
            return;
        }

        int chapterId = activity.bookReadView.getReadViewManager().getCurrentChapter();
        ChapterInfo chapterInfo = activity.bookReadView.getReadViewManager().getChapterSource().getChapterAt(chapterId);
        // An unknown chapter index leaves the earlier chapter id and index in place.
        if (chapterInfo != null) {
            activity.bookMarkChapterId = chapterInfo.getChapterId();
            activity.bookMarkChapterIndex = chapterInfo.getIndex();
        }
    }

    @Override
    public void onRecord(long duration, long startTime, long endTime, int channel) {
        activity.reportReadTime(duration, startTime, endTime, channel);
    }
}
