/*
 * Holds the in-memory model of a comic's chapters: the chapter list, a map from chapter id to
 * every list position carrying that id, and per-chapter image caches. setChapters fills the list
 * and gives each chapter its starting page in a flat page sequence. In that sequence a readable
 * (trial or paid) chapter takes its page count and a locked one takes a single page.
 * buildImageList flattens the sequence into page entries, attachChapterImages fills a chapter's
 * cache and returns its page positions, and markPayCompleted recomputes the offsets after a
 * purchase.
 */
package com.jd.read.comics.manager;

import android.text.TextUtils;

import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.model.ComicsInfo;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ComicsDataManager {

    public interface ImagesCallback {
        void onSuccess(Map<String, List<ComicsImage>> images);
        void onError(int code, String msg, List<String> ids);
    }

    public interface InfoCallback {
        void onSuccess(ComicsInfo data);
        void onError(int code, String msg);
    }

    protected CoreActivity activity;

    //缓存图片
    private Map<String, List<ComicsImage>> imageCache;
    //章节列表总数，包括未付费章节
    private List<ComicsChapter> chapters;
    //表示一个章节索引集合，因为多个章节可能一样。
    private Map<String, List<Integer>> chapterIndexes;

    public ComicsDataManager(CoreActivity activity) {
        this.activity = activity;
        this.imageCache = new HashMap<>();
        this.chapters = new ArrayList<>();
        this.chapterIndexes = new HashMap<>();
    }

    //构建列表
    public synchronized List<ComicsImage> buildImageList(boolean removePayIncomplete) {
        List<ComicsImage> imageList = new ArrayList<>();

        // With removePayIncomplete, trailing locked chapters are cut from the end back to the last
        // readable one. For example, readable, readable, locked, locked gives loopNum 2.
        int chapterNum = this.chapters.size();
        int loopNum = chapterNum;
        if (removePayIncomplete) {
            for (int i = loopNum - 1; i >= 0; i--) {
                ComicsChapter chapter = this.chapters.get(i);
                final boolean canRead = chapter.isTryRead() || chapter.isPayCompleted();
                if (canRead) {
                    break;
                }
                loopNum--;
            }
        }

        for (int i = 0; i < loopNum; i++) {

            final ComicsChapter chapter = this.chapters.get(i);
            final boolean canRead = chapter.isTryRead() || chapter.isPayCompleted();
            final int pageNum = canRead ? chapter.getPageCount() : 1;
            // Cached pages are reused only when their count matches the expected page count.
            // Otherwise fresh placeholders are built: one per page for a readable chapter, or a
            // single unreadable page for a locked chapter.
            final List<ComicsImage> prev = this.imageCache.get(chapter.getChapterId());
            if (prev != null && prev.size() == pageNum) {
                imageList.addAll(prev);
            } else {
                for (int j = 0; j < pageNum; j++) {
                    ComicsImage comicsImage = new ComicsImage();
                    comicsImage.setCanRead(canRead);
                    comicsImage.setChapterId(chapter.getChapterId());
                    comicsImage.setChapterIndex(chapter.getIndex());
                    comicsImage.setOnePageIndex(j);
                    comicsImage.setChapterName(chapter.getTitle());
                    imageList.add(comicsImage);
                }
            }
        }

        // True only when trailing chapters were cut; the first cut chapter gets one unreadable
        // page, so the list ends on it. If every chapter is locked, only chapter 0 appears; with
        // no chapters the list is empty.
        if (loopNum <= chapterNum - 1) {
            ComicsChapter chapter = this.chapters.get(loopNum);
            ComicsImage comicsImage = new ComicsImage();
            comicsImage.setCanRead(false);
            comicsImage.setChapterId(chapter.getChapterId());
            comicsImage.setChapterIndex(chapter.getIndex());
            comicsImage.setOnePageIndex(0);
            comicsImage.setChapterName(chapter.getTitle());
            imageList.add(comicsImage);
        }

        return imageList;
    }

    //处理付费购买成功
    public synchronized void markPayCompleted(List<String> chapterIds) {
        // A null list changes nothing, and ids that match no chapter are skipped.
        if (chapterIds != null) {
            for (String chapterId : chapterIds) {
                ComicsChapter chapter = getChapterById(chapterId);
                if (chapter != null) {
                    chapter.setPayCompleted(true);
                }
            }
            //重新设置页数
            int sum = this.chapters.size();
            int prevSum = 0;
            for (int i = 0; i < sum; i++) {
                ComicsChapter chapter = this.chapters.get(i);
                chapter.setPageNum(prevSum);
                if (chapter.isTryRead() || chapter.isPayCompleted()) {
                    prevSum += chapter.getPageCount();
                } else {
                    prevSum += 1;
                }
            }
        }
    }

    /**
     * Resolves an id to the chapter at its first recorded position; empty or unknown ids give
     * null.
     */
    public ComicsChapter getChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;
        if (this.chapters == null || this.chapterIndexes == null) return null;
        List<Integer> indexes = getChapterIndexes(chapterId);
        if (CollectionUtils.isEmptyCollection(indexes)) return null;
        int index = indexes.get(0);
        if (index > -1 && index < this.chapters.size()) {
            return this.chapters.get(index);
        }
        return null;
    }

    //获取章节的缓存图片
    public synchronized List<ComicsImage> getCachedImages(String chapterId) {
        // Returns the cached list itself, or null if attachChapterImages has not filled this
        // chapter.
        return this.imageCache.get(chapterId);
    }

    //大于当前chapterId索引的章节
    public ComicsChapter getNextChapter(String chapterId) {
        // Uses the first position of the id, so for a repeated id the chapter after its first
        // occurrence is returned; gives null past the last chapter.
        if (TextUtils.isEmpty(chapterId)) return null;
        if (this.chapters == null || this.chapterIndexes == null) return null;
        List<Integer> indexes = getChapterIndexes(chapterId);
        if (CollectionUtils.isEmptyCollection(indexes)) return null;
        int index = indexes.get(0) + 1;
        if (index > -1 && index < this.chapters.size()) {
            return this.chapters.get(index);
        }
        return null;
    }

    /**
     * Returns the internal list, so callers see later setChapters changes, and any change they
     * make alters this manager.
     */
    public synchronized List<ComicsChapter> getChapters() {
        return this.chapters;
    }

    protected List<Integer> getChapterIndexes(String chapterId) {
        return this.chapterIndexes.get(chapterId);
    }

    //插入图片缓存，返回对应的页码
    public synchronized List<Integer> attachChapterImages(String chapterId, List<ComicsImage> comicsImages) {
        // Works only for a known chapter not yet marked as existing, so a second call for the same
        // id returns an empty list.
        ComicsChapter chapter = getChapterById(chapterId);
        List<Integer> imageIndexes = new ArrayList<>();
        if (chapter != null && !chapter.isExists()) {
            final int prevPageNums = chapter.getPageNum();
            // Images beyond the chapter's page count are ignored, and a short response fills fewer
            // pages. buildImageList then rebuilds placeholders for that chapter because the cached
            // size no longer matches.
            final int  pageNum = Math.min(chapter.getPageCount(), comicsImages.size());
            chapter.setExists(true);
            List<ComicsImage> comicsImageCache = this.imageCache.get(chapterId);
            if (comicsImageCache == null) {
                comicsImageCache = new ArrayList<>();
                this.imageCache.put(chapterId, comicsImageCache);
            } else {
                comicsImageCache.clear();
            }
            for (int i = 0; i < pageNum; i++) {
                ComicsImage comicsImage = comicsImages.get(i);
                // Each incoming image object is changed in place: its URL gets "$" and the chapter
                // id appended.
                comicsImage.setImgUrl(comicsImage.getImgUrl()+"$"+ chapter.getChapterId());
                comicsImage.setChapterIndex(chapter.getIndex());
                comicsImage.setChapterName(chapter.getTitle());
                comicsImageCache.add(comicsImage);
                // Returned positions are global pages; a chapter starting at page 10 with 6 images
                // gives positions 10 to 15.
                imageIndexes.add(prevPageNums + i);
            }
        }
        return imageIndexes;
    }

    //获取可阅读但尚未加载图片的章节id
    public synchronized List<String> getUnloadedChapterIds(String chapterId, boolean positiveSequence, int count) {
        // Returns null for an empty or unknown id; otherwise returns a list, which may be empty.
        if (TextUtils.isEmpty(chapterId)) return null;
        if (this.chapters == null || this.chapterIndexes == null) return null;
        List<Integer> indexes = getChapterIndexes(chapterId);
        if (CollectionUtils.isEmptyCollection(indexes)) return null;
        List<String> chapterIds = new ArrayList<>();
        int index = indexes.get(0);
        // Takes count steps starting at the id's first position, moving forward or backward; steps
        // that fall outside the list still count. From position 5 with count 3 going backward,
        // positions 5, 4 and 3 are checked, and readable chapters not yet loaded are collected.
        for (int i = 0; i < count; i++) {
            if (index > -1 && index < this.chapters.size()) {
                ComicsChapter chapter = this.chapters.get(index);
                if (chapter.isTryRead() || chapter.isPayCompleted()) {
                    if (!chapter.isExists()) {
                        chapterIds.add(chapter.getChapterId());
                    }
                }
            }
            if (positiveSequence) {
                index++;
            } else {
                index--;
            }
        }
        return chapterIds;
    }

    /**
     * Returns the chapter at position chapterIndex when its own index matches; otherwise tries
     * position len - chapterIndex with the same check. With 10 chapters and chapterIndex 3,
     * positions 3 and then 7 are tried; null when neither matches.
     */
    public synchronized ComicsChapter getChapterByIndex(int chapterIndex) {
        int len = this.chapters.size();
        int reversedIndex = len - chapterIndex;
        if (chapterIndex >= 0 && chapterIndex < len) {
            ComicsChapter chapter = this.chapters.get(chapterIndex);
            if (chapter.getIndex() == chapterIndex) {
                return chapter;
            }
        }
        if (reversedIndex >= 0 && reversedIndex < len) {
            ComicsChapter reversedChapter = this.chapters.get(reversedIndex);
            if (reversedChapter.getIndex() == reversedIndex) {
                return reversedChapter;
            }
        }
        return null;
    }

    public synchronized int getChapterCount() {
        return this.chapters.size();
    }

    /**
     * Replaces the chapter list and the id map together. An empty input leaves both empty, and the
     * image cache is kept as it is.
     */
    public synchronized void setChapters(List<? extends ComicsChapter> chaptersNew) {
        this.chapters.clear();
        this.chapterIndexes.clear();
        if (CollectionUtils.isEmptyCollection(chaptersNew)) {
            return;
        } else {
            this.chapters.addAll(chaptersNew);
        }
        int sum = chaptersNew.size();
        int prevSum = 0;
        for (int i = 0; i < sum; i++) {
            ComicsChapter chapter = this.chapters.get(i);
            chapter.setPageNum(prevSum);
            if (chapter.isTryRead() || chapter.isPayCompleted()) {
                prevSum += chapter.getPageCount();
            } else {
                prevSum += 1;
            }
            final String chapterId = chapter.getChapterId();
            // A repeated id collects every position in list order, and lookups by id use the
            // first.
            List<Integer> indexes = this.chapterIndexes.get(chapterId);
            if (indexes == null) {
                indexes = new ArrayList<>();
                indexes.add(i);
                this.chapterIndexes.put(chapterId, indexes);
            } else {
                indexes.add(i);
            }

        }
    }

    //小于当前chapterId索引的章节
    public ComicsChapter getPreviousChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;
        if (this.chapters == null || this.chapterIndexes == null) return null;
        List<Integer> indexes = getChapterIndexes(chapterId);
        if (CollectionUtils.isEmptyCollection(indexes)) return null;
        int index = indexes.get(0) - 1;
        if (index > -1 && index < this.chapters.size()) {
            return this.chapters.get(index);
        }
        return null;
    }

    public abstract void requestChapterInfo(String chapterId, boolean backupAddress, InfoCallback callback);
    public abstract void requestImages(String chapterId, List<String> images, boolean otherAddress, ImagesCallback callback);
}
