/*
 * Serves chapters from a ChapterCatalog opened on the book file and writes each requested chapter
 * into the EPUB through NovelEpubWriter. loadChapter looks the chapter up, writes its content,
 * marks it as existing and notifies the listener with its id; an unknown id reports -1.
 * ensureBookInitialized writes the book and its first chapter only when the file is missing.
 * setChapters copies sizes from the catalog before passing the list to the base class.
 */
package com.jd.read.engine.reader.chapter;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.util.catalog.CatalogChapter;
import com.jd.read.engine.util.catalog.ChapterCatalog;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OnlineChapterLoader extends ChapterSource {
    NovelEpubWriter epubWriter;
    ChapterCatalog chapterCatalog;


    OnlineChapterLoader(EngineReaderActivity activity, String filePath, String productId, String productName) {
        super(activity, filePath, productId, productName);
        // No key is passed, so chapters are stored as plain UTF-8.
        epubWriter = new NovelEpubWriter(activity.getApplication());
        File bookFile = new File(filePath);
        chapterCatalog = new ChapterCatalog(bookFile);
    }

    @Override
    public boolean isChapterReady(int chapIndex) {
        ChapterInfo chapter = getChapterAt(chapIndex);
        return chapter != null && chapter.isExists();
    }

    public String getBookPath() {
        return chapterCatalog.getBookPath();
    }

    public synchronized void markChapterDownloaded(String chapId) {
        if (chapId != null) {
            ChapterInfo chapterInfo = getChapterById(chapId);
            if (chapterInfo != null) {
                chapterInfo.setExists(true);
            }
            // The refresh runs for any non-null id, even one missing from the chapter list.
            activity.refreshPageDelayed(false);
        }

    }

    public void ensureBookInitialized() {
        ArrayList<CatalogChapter> tempChapterList = chapterCatalog.getChapters();
        String bookPath = getBookPath();
        File bookFile = new File(bookPath);
        if (!bookFile.exists()) {

            epubWriter.writeBook(bookPath, title, author, tempChapterList);
            // Reads index 0 without a size check, so the catalog must hold at least one chapter.
            String chapId = tempChapterList.get(0).getChapterId();
            String content = chapterCatalog.getChapterContent(chapId);
            String chapTitle = chapterCatalog.getChapterTitle(chapId);
            epubWriter.writeChapterContent(bookPath, chapId, chapTitle, content);
        }
    }

    @Override
    public synchronized void setChapters(List<? extends ChapterInfo> chapList) {
        ArrayList<CatalogChapter> tempChapterList = chapterCatalog.getChapters();
        // Sizes are matched by position, so they are copied only when both lists have the same
        // length; otherwise the list passes through unchanged.
        if (chapList != null && tempChapterList != null && tempChapterList.size() == chapList.size()) {
            for (int i = 0; i < tempChapterList.size(); i++) {
                ChapterInfo chapterInfoDetail = tempChapterList.get(i);
                chapList.get(i).setSize(chapterInfoDetail.getSize());
            }
        }
        super.setChapters(chapList);
    }

    public ArrayList<CatalogChapter> getCatalogChapters() {
        if (chapterCatalog != null) {
            return chapterCatalog.loadChapters();
        }
        return null;
    }

    @Override
    public void loadChapter(String chapId, boolean isCurrent, ChapterSource.ChapterCallback listener) {
        ChapterInfo tempChapter = chapterCatalog.findChapter(chapId);
        if (tempChapter != null) {
            String content = chapterCatalog.getChapterContent(chapId);
            epubWriter.writeChapterContent(getBookPath(), chapId, tempChapter.getTitle(), content);
            markChapterDownloaded(chapId);
            if (listener != null) {
                listener.onFilesReady(new String[]{chapId});
            }
        } else {
            if (listener != null) {
                listener.onChapterLoaded(-1, "error");
            }
        }

    }

    @Override
    public boolean isChapterDownloaded(int chapIndex) {
        // Returns true for every index, while isChapterReady checks each chapter's exists flag.
        return true;
    }
}
