/*
 * A ChapterSource that loads nothing. loadChapter never calls the listener, and every index, even
 * one out of range, reports as ready and downloaded.
 */
package com.jd.read.engine.reader.chapter;

import com.jd.read.engine.activity.EngineReaderActivity;

public class OfflineChapterLoader extends ChapterSource {

    OfflineChapterLoader(EngineReaderActivity activity, String filePath, String productId, String productName) {
        super(activity, filePath, productId, productName);
    }

    @Override
    public void loadChapter(String chapId, boolean isCurrent, ChapterSource.ChapterCallback listener) {
        //do nothing
    }

    @Override
    public boolean isChapterReady(int chapIndex) {
        return true;
    }

    @Override
    public boolean isChapterDownloaded(int chapIndex) {
        return true;
    }
}
