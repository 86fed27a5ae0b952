/*
 * Applies loaded comic metadata to the reader activity and picks where reading starts. On success
 * it fills a missing name or cover, stores the pay, timestamp and serial flags, and gives the
 * chapter list to the data manager. It then builds the image list for the reader, resolves the
 * start chapter and page, scrolls there, starts chapter loading and schedules a catalog refresh.
 * An error, a null info or an empty chapter list shows a network error toast and finishes the
 * activity.
 */
package com.jd.read.comics.ui;

import android.text.TextUtils;

import com.jd.read.comics.R;
import com.jd.read.comics.manager.ComicsDataManager;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.model.ComicsInfo;
import com.weltetia.app.reader.router.command.ChapterLoadEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class ComicsInfoLoadCallback implements ComicsDataManager.InfoCallback {
    final JdBookComicsActivity activity;
    final String chapterId;
    final int pageIndex;

    /**
     * chapterId may be null. A pageIndex of -1 means no explicit page was asked for.
     */
    ComicsInfoLoadCallback(JdBookComicsActivity activity, String chapterId, int pageIndex) {
        this.activity = activity;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(this.activity.getApplication(), this.activity.getResources().getString(R.string.network_connect_error));
        this.activity.finish();
    }

    @Override
    public void onSuccess(ComicsInfo comicsInfo) {
        // A null result goes through onError, so it also ends the activity.
        if (comicsInfo == null) {
            onError(-2, "data is NULL");
            return;
        }
        this.activity.screenLightHelper.setComicsInfo(comicsInfo);
        List<ComicsChapter> chapterList = comicsInfo.getChapterList();
        // Name and cover fall back to the values the activity holds, and the reader header set
        // below shows them.
        if (comicsInfo.getName() == null) {
            comicsInfo.setName(this.activity.bookName);
        }
        if (comicsInfo.getCoverUrl() == null) {
            comicsInfo.setCoverUrl(this.activity.bookCover);
        }
        // This runs after the fallbacks, so an info with no chapters still finishes the activity
        // even when its name was filled in.
        if (chapterList == null || chapterList.size() == 0) {
            onError(-2, "data is NULL");
            return;
        }
        this.activity.comicsReader.setPageMode(this.activity.screenLightHelper.getPageMode());
        this.activity.isPayBook = comicsInfo.isFullBuyType();
        this.activity.lastUpdateTime = comicsInfo.getTimestamp();
        this.activity.isDownloading = comicsInfo.isSerial();
        // setChapters must run before buildImageList and getChapterById, because both read the
        // chapters stored here.
        this.activity.comicsDataManager.setChapters(chapterList);
        List<ComicsImage> buildImageList = this.activity.comicsDataManager.buildImageList(this.activity.isPayBook);
        this.activity.comicsReader.setChapterInfo(comicsInfo.getName(), comicsInfo.getCoverUrl(), comicsInfo.getSummary(), comicsInfo.getSortArray());
        this.activity.comicsReader.setImages(buildImageList);
        // The start chapter is chosen in this order: the explicit chapterId, then the target
        // bookmark chapter, then the saved bookmark chapter id, then the saved chapter index.
        ComicsChapter chapterById = null;
        if (this.chapterId != null) {
            chapterById = this.activity.comicsDataManager.getChapterById(this.chapterId);
            // An explicit page is kept only if it lies inside the chapter. For example, pageIndex
            // 5 in a 5-page chapter resets bookMarkParagraph to 0.
            if (this.pageIndex != -1 && chapterById != null && this.pageIndex < chapterById.getPageCount()) {
                this.activity.bookMarkParagraph = this.pageIndex;
            } else {
                this.activity.bookMarkParagraph = 0;
            }
        } else if (!TextUtils.isEmpty(this.activity.targetBookMarkChapterId)) {
            chapterById = this.activity.comicsDataManager.getChapterById(this.activity.targetBookMarkChapterId);
        } else if (!TextUtils.isEmpty(this.activity.bookMarkChapterId)) {
            chapterById = this.activity.comicsDataManager.getChapterById(this.activity.bookMarkChapterId);
        } else if (this.activity.bookMarkChapterIndex != -1) {
            chapterById = this.activity.comicsDataManager.getChapterByIndex(this.activity.bookMarkChapterIndex);
        }
        // If nothing resolved, the first chapter is used and the reader is scrolled to -1 rather
        // than to a page position.
        if (chapterById == null) {
            chapterById = chapterList.get(0);
            this.activity.bookMarkParagraph = 0;
            this.activity.comicsReader.scrollToPage(-1);
        } else {
            // A saved offset outside the chapter's page range falls back to its first page.
            if (this.activity.bookMarkParagraph <= -1 || this.activity.bookMarkParagraph >= chapterById.getPageCount()) {
                this.activity.bookMarkParagraph = 0;
            }
            // The absolute position is the chapter's first page number plus the offset. For
            // example, pageNum 40 with offset 3 scrolls to 43.
            this.activity.comicsReader.scrollToPage(chapterById.getPageNum() + this.activity.bookMarkParagraph);
        }
        this.activity.loadChapters(chapterById.getChapterId());
        // The catalog refresh is posted 200 ms later through the drawer layout's message queue.
        this.activity.leftDrawerLayout.postDelayed(new DelayedMenuRefresh(this), 200L);
        // Only when the book has pending updates and this info came from the network does a
        // background event set the update count to -1 and mark the update checked.
        if (this.activity.bookUpdate > 0 && comicsInfo.isNetData()) {
            ChapterLoadEvent.UpdateBookFieldBuilder updateBookFieldBuilder = new ChapterLoadEvent.UpdateBookFieldBuilder();
            updateBookFieldBuilder.setUpdateCount(-1);
            updateBookFieldBuilder.setUpdateChecked(true);
            Router.executeBackground(new ChapterLoadEvent(this.activity.bookServerId, updateBookFieldBuilder));
        }
    }
}
