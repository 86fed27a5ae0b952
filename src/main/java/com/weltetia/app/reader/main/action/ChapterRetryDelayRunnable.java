/*
 * Posted on the main looper by PublicChapterDownloadCallback.onFailure while the network is up, it
 * asks the owning action to download the next chapter, reusing the callback's router, book and
 * chapter list.
 */
package com.weltetia.app.reader.main.action;

class ChapterRetryDelayRunnable implements Runnable {
    final PublicChapterDownloadCallback task;

    ChapterRetryDelayRunnable(PublicChapterDownloadCallback pubDownLoadChapterTask) {
        this.task = pubDownLoadChapterTask;
    }

    @Override
    public void run() {
        PublicChapterDownloadCallback pubDownLoadChapterTask = this.task;
        // chapterIndex + 1 moves past the failed chapter instead of retrying it.
        pubDownLoadChapterTask.owner.downloadChapter(pubDownLoadChapterTask.router, pubDownLoadChapterTask.book, pubDownLoadChapterTask.chapterIndex + 1, pubDownLoadChapterTask.chapters);
    }
}
