/*
 * Downloads one chapter of a public book, merges it into the book file and chains on to the next
 * chapter. With a usable file it stops quietly if the reader engine is shut down. Otherwise it
 * merges the chapter zip into the book path, deletes the chapter file and reports the map of
 * chapter id to file path to the callback. It then saves the chapter's try-read type and posts
 * ChapterRetryRunnable 200 ms later to fetch chapterIndex + 1. A missing file or a failed merge
 * goes to onFailure, which reports the code and message and, while connected, posts
 * ChapterRetryDelayRunnable so the chain skips the failed chapter.
 */
package com.weltetia.app.reader.main.action;

import android.os.Handler;
import android.os.Looper;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.reader.PublicChapterInfo;
import com.weltetia.app.reader.router.event.main.DownloadPublicBookEvent;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager.DownloadCallback;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

class PublicChapterDownloadCallback extends DownloadCallback {
    final DownLoadPublicBookAction owner;
    final JDBook book;
    final DownloadPublicBookEvent router;
    /**
     * Position of this chapter within chapters; the next request uses chapterIndex + 1.
     */
    final int chapterIndex;
    final String chapterId;
    final PublicChapterInfo chapterInfo;
    final List chapters;

    PublicChapterDownloadCallback(DownLoadPublicBookAction downLoadPublicBookAction, String url, JdContentType jdContentType, DownloadPublicBookEvent event, JDBook book, int chapterIndex, List chapters, String chapterId, PublicChapterInfo publicChapterInfo) {
        super(url, jdContentType);
        this.owner = downLoadPublicBookAction;
        this.router = event;
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.chapters = chapters;
        this.chapterId = chapterId;
        this.chapterInfo = publicChapterInfo;
    }

    @Override
    public void onSuccess(int code, Headers headers, File file) {
        if (file != null && file.isFile()) {
            // Returning here ends the chain: nothing is reported and no next chapter is scheduled.
            if (ReaderEngine.isShutDown()) {
                LogUtils.debug("zeng", "downLoadChapter isDestroy");
                return;
            }
            Map<String, String> hashMap = new HashMap();
            // The map holds the chapter file's path as captured now; the file itself is deleted
            // right after merging.
            hashMap.put(this.chapterId, file.getAbsolutePath());
            File bookFile = new File(this.book.getBookPath());
            LogUtils.debug("zeng", "bookFile length " + FileUtils.formatSize(bookFile.length()));
            LogUtils.debug("zeng", "desFile length " + FileUtils.formatSize(file.length()));
            // Merge the downloaded chapter into the book file, then drop the chapter file
            boolean importPublicBook = DownLoadPublicBookAction.mergeZip(bookFile, file);
            // The chapter file is deleted whether or not the merge succeeded.
            FileUtils.delete(file);
            if (!importPublicBook) {
                LogUtils.debug("zeng", "MergeZip Fail :" + this.book.getBookPath());
                LogUtils.debug("zeng", "subMergeZip Fail :" + file.getAbsolutePath());
                // A merge failure goes through onFailure, so when connected the chain still moves
                // past this chapter.
                onFailure(-1, "MergeZip Fail", new Exception("MergeZip Fail"));
                return;
            }
            // Success is reported before the chapter type is saved and the next download is
            // scheduled.
            this.owner.onRouterSuccess(this.router.getCallBack(), hashMap);
            HashMap<String, Integer> chapterTypes = new HashMap<>();
            // The getIsTryRead value is stored per chapter id in the chapter-types file derived
            // from the book path.
            chapterTypes.put(this.chapterId, this.chapterInfo.getIsTryRead());
            NovelEpubWriter.saveChapterTypes(NovelEpubWriter.chapterTypeFileName(this.book.getBookPath()), chapterTypes);
            // Continue with the next chapter
            new Handler(Looper.getMainLooper()).postDelayed(new ChapterRetryRunnable(this), 200L);
            return;
        }
        // With no usable file, the next chapter is requested directly below only when offline.
        // When connected, onFailure posts the delayed request instead.
        onFailure(-1, "File Fail", new Exception("File Fail"));
        if (!NetWorkUtils.isNetworkConnected(this.owner.app)) {
            this.owner.downloadChapter(this.router, this.book, this.chapterIndex + 1, this.chapters);
        }
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        // Offline, nothing is scheduled here, so a transport failure while disconnected ends the
        // chain; only onSuccess's direct call continues it offline.
        if (NetWorkUtils.isNetworkConnected(this.owner.app)) {
            new Handler(Looper.getMainLooper()).postDelayed(new ChapterRetryDelayRunnable(this), 200L);
        }
        LogUtils.debug("zeng", "downLoadBook onFailure :" + throwable.getMessage());
        this.owner.onRouterFail(this.router.getCallBack(), code, message);
    }
}
