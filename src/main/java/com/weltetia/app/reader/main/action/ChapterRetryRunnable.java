/*
 * Posted 200 ms after a chapter has been merged successfully, it continues the download chain by
 * requesting chapterIndex + 1 through the owning action, reusing the callback's router, book and
 * list.
 */
package com.weltetia.app.reader.main.action;

class ChapterRetryRunnable implements Runnable {
    final PublicChapterDownloadCallback task;

    ChapterRetryRunnable(PublicChapterDownloadCallback pubDownLoadChapterTask) {
        this.task = pubDownLoadChapterTask;
    }

    @Override
    public void run() {
        PublicChapterDownloadCallback pubDownLoadChapterTask = this.task;
        pubDownLoadChapterTask.owner.downloadChapter(pubDownLoadChapterTask.router, pubDownLoadChapterTask.book, pubDownLoadChapterTask.chapterIndex + 1, pubDownLoadChapterTask.chapters);
    }
}
