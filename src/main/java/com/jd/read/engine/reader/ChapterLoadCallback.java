/*
 * Handles the result of a chapter source load request and decides which chapter and page to open,
 * then posts a message to the engine. onFilesReady writes chapterIndex, pageIndex and
 * isDownLoadOpen into the shared args bundle. It then posts message 2 with a bookmark target, or
 * message 1 otherwise. loadingSet works as a one-shot guard: each post from onFilesReady adds 0 to
 * it, and a later onFilesReady sharing the same non-empty set does nothing. Both callbacks stop
 * after engine shutdown, clear the busy flag, and do nothing more for silent requests.
 */
package com.jd.read.engine.reader;

import android.os.Bundle;

import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;
import java.util.Set;

class ChapterLoadCallback implements ChapterSource.ChapterCallback
{
    /**
     * Either a BookmarkInfo or some other object; only a BookmarkInfo changes which message is
     * posted.
     */
    final Object target;
    final ReaderEngine reader;
    final int pageIndex;
    /**
     * Changed in place with the chosen position before it is posted, so the caller's bundle ends
     * up holding the final values.
     */
    final Bundle args;
    final boolean silent;
    final int chapterIndex;
    /**
     * Shared guard: when it is non-empty onFilesReady skips its work, and each post made from
     * onFilesReady adds 0.
     */
    final Set loadingSet;

    ChapterLoadCallback(ReaderEngine engine, boolean silent, Set loadingSet, int chapterIndex, int pageIndex, Bundle args, Object target)
    {
        this.reader = engine;
        this.silent = silent;
        this.loadingSet = loadingSet;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        this.args = args;
        this.target = target;
    }

    @Override
    public void onFilesReady(String[] files)
    {
        if (!ReaderEngine.isShutDown()) {
            // Busy is cleared before the silent check, so silent loads also release the engine.
            this.reader.setBusy(false);
            if (!this.silent) {
                // The loading UI is dismissed here only for sources that support partial loading.
                if (this.reader.chapterSource.supportsPartialLoad()) {
                    this.reader.dismissLoading();
                }

                if (this.loadingSet.size() <= 0) {
                    if (!CollectionUtils.isNull((Object) files)) {
                        String[] fileArray = files;
                        int count = files.length;

                        for(int i = 0; i < count; ++i) {
                            String file = fileArray[i];
                            List<Integer> indexes = this.reader.chapterSource.getIndexes(file);
                            if (indexes != null && indexes.size() > 0) {
                                int targetChapter;
                                int targetPage;
                                // Prefers the previous chapter at the requested page when this
                                // file covers it and the page is non-zero. For example,
                                // chapterIndex 5, pageIndex 3 and indexes [4, 5] open chapter 4 at
                                // page 3, while pageIndex 0 opens chapter 5 at page 0.
                                if (indexes.contains(this.chapterIndex - 1) && this.pageIndex != 0) {
                                    targetChapter = this.chapterIndex - 1;
                                    targetPage = this.pageIndex;
                                } else {
                                    // A file that covers neither candidate chapter is skipped.
                                    if (!indexes.contains(this.chapterIndex)) {
                                        continue;
                                    }

                                    targetChapter = this.chapterIndex;
                                    targetPage = 0;
                                }

                                this.args.putInt("chapterIndex", targetChapter);
                                this.args.putInt("pageIndex", targetPage);
                                this.args.putBoolean("isDownLoadOpen", true);
                                if (this.target instanceof BookmarkInfo) {
                                    BookmarkInfo bookmark = (BookmarkInfo)this.target;
                                    // Message 2 carrying the bookmark is used only when the
                                    // bookmark lies in the chosen chapter; otherwise the code
                                    // falls through to a plain open with message 1.
                                    if (bookmark.iChapterIndex == targetChapter) {
                                        this.reader.postMessage(2, this.args, bookmark);
                                        this.loadingSet.add(0);
                                        return;
                                    }
                                }

                                this.reader.postMessage(1, this.args);
                                this.loadingSet.add(0);
                                return;
                            }
                        }
                    }

                    // Reached when files is empty or no file matched. A bookmark target is opened
                    // regardless; otherwise the requested chapter opens only if it exists, and if
                    // it doesn't, nothing is posted and the set stays empty.
                    if (this.target instanceof BookmarkInfo) {
                        BookmarkInfo bookmark = (BookmarkInfo)this.target;
                        this.reader.postMessage(2, this.args, bookmark);
                        this.loadingSet.add(0);
                    } else {
                        ChapterInfo chapter = this.reader.chapterSource.getChapterAt(this.chapterIndex);
                        if (chapter != null && chapter.isExists()) {
                            // Only pageIndex is reset; chapterIndex in args stays as the caller
                            // set it.
                            this.args.putInt("pageIndex", 0);
                            this.reader.postMessage(1, this.args);
                            this.loadingSet.add(0);
                        }
                    }
                }
            }
        }

    }

    /**
     * Called when a load finishes with a result code. For partial-load sources it reports the
     * outcome to the user; otherwise it opens the requested chapter at page 0 if that chapter now
     * exists.
     */
    @Override
    public void onChapterLoaded(int code, String message)
    {
        if (!ReaderEngine.isShutDown()) {
            this.reader.setBusy(false);
            if (!this.silent) {
                if (this.reader.chapterSource.supportsPartialLoad()) {
                    this.reader.dismissLoading();
                    // Messages are shown only when the source is a PreloadChapterLoader.
                    if (this.reader.chapterSource instanceof PreloadChapterLoader) {
                        // One code in trial mode routes to the purchase screen for this book; a
                        // second code shows a wait toast, and any other code shows a
                        // download-failure toast.
                        if (code == 5201314 && this.reader.activity.isTrialMode()) {
                            String bookId = this.reader.activity.getBookServerId();
                            Bundle bundle = new Bundle();
                            long[] ids = new long[1];
                            // Long.valueOf throws NumberFormatException when the server id is not
                            // numeric.
                            ids[0] = Long.valueOf(bookId);
                            bundle.putLongArray("ids", ids);
                            bundle.putString("paySourceTitle", "试读已结束，请购买后继续阅读");
                            bundle.putInt("paySourceType", 1);
                            bundle.putString("tagPayFrom", "阅读器");
                            bundle.putString("tagPayFormat", this.reader.activity.getBookFormat());
                            ActivityRouter.startActivityWithBundle(this.reader.activity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
                        } else if (code == 5201919) {
                            ToastUtils.showToast(this.reader.activity.getApplication(), "内容正在获取中，请稍候");
                        } else {
                            ToastUtils.showToast(this.reader.activity.getApplication(), "下载内容失败，请检查网络");
                        }
                    }
                } else {
                    // Unlike onFilesReady, this branch neither checks nor updates loadingSet.
                    ChapterInfo chapter = this.reader.chapterSource.getChapterAt(this.chapterIndex);
                    if (chapter != null && chapter.isExists()) {
                        this.args.putInt("pageIndex", 0);
                        this.reader.postMessage(1, this.args);
                    }
                }
            }
        }

    }
}
