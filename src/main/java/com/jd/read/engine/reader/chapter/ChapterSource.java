/*
 * Base class for chapter loaders: holds a book's chapter list plus a map from each chapter id to
 * every position where that id occurs. Subclasses do the loading and the readiness checks and
 * report through ChapterCallback. setChapters rebuilds the list and the map together, and the
 * lookup methods read them either by position or by id. The list accessors and setChapters are
 * synchronized on the instance, but getIndexes, getChapterById and getFirstIndex do not take that
 * lock.
 */
package com.jd.read.engine.reader.chapter;

import android.text.TextUtils;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChapterSource {
    /**
     * 加载完成回调
     */
    public interface ChapterCallback {

        /**
         * 所有文件均已经准备就绪
         * @param filePaths 文件列表
         */
        void onFilesReady(String[] filePaths);

        /**
         * 某一章加载完成
         * @param pageIndex 章序号
         * @param filePath 章文件路径
         */
        void onChapterLoaded(int pageIndex, String filePath);
    }
    protected String sourcePath;
    protected String bookId;
    protected String title;
    protected String author;
    protected List<ChapterInfo> chapters;
    /**
     * Maps each chapter id to its list positions in ascending order; a repeated id gets several
     * positions, and getChapterById and getFirstIndex use the first one.
     */
    private Map<String, List<Integer>> chapterIndexes;
    EngineReaderActivity activity;

    ChapterSource(EngineReaderActivity activity, String bookId, String title, String author) {
        this.activity = activity;
        this.bookId = bookId;
        this.title = title;
        this.author = author;
        chapters = new ArrayList<>();
        chapterIndexes = new HashMap<>();
    }

    /**
     * 加载章节
     *
     * @param filterPath 路径
     * @param loadAll 是否加载所有章
     * @param loadCallback 回调
     */
    public abstract void loadChapter(String filterPath, boolean loadAll, ChapterCallback loadCallback);

    /**
     * 是否支持部分加载
     */
    public boolean supportsPartialLoad() {
        return false;
    }

    /**
     * 某一章节是否已经加载完成
     * @param index 章序号
     */
    public abstract boolean isChapterReady(int index);

    /**
     * 某一章节是否已经下载完成
     * @param index 章序号
     */
    public abstract boolean isChapterDownloaded(int index);

    /**
     * Returns the internal list itself rather than a copy, so any change the caller makes affects
     * later lookups, and the lock covers only fetching the reference.
     */
    public synchronized List<ChapterInfo> getEngine() {
        return chapters;
    }

    /**
     * Only reports the current chapter count; the list and the index map are left unchanged.
     */
    public synchronized int destroy() {
        int total = chapters.size();
        return total;
    }

    /**
     * 获得某一章节
     * @param index 根据序号，或倒数序号
     * @return 章节信息
     */
    public synchronized ChapterInfo getChapterAt(int index) {
        // Tries index as a plain position first and accepts it only if that chapter's getIndex
        // equals it, then tries size - index with the same check. With 10 chapters, index 3 checks
        // position 3 and then position 7, and index 10 skips the first test and checks position 0.
        // Returns null when neither matches.
        int mayBackwardsIndex = chapters.size() - index;
        int size = chapters.size();
        if (index >= 0 && index < size) {
            ChapterInfo chapter = chapters.get(index);
            if (chapter.getIndex() == index) {
                return chapter;
            }
        }
        if (mayBackwardsIndex >= 0 && mayBackwardsIndex < size) {
            ChapterInfo chapter = chapters.get(mayBackwardsIndex);
            if (chapter.getIndex() == mayBackwardsIndex) {
                return chapter;
            }
        }
        return null;
    }

    public void setSourcePath(String path) {
        sourcePath = path;
    }

    /**
     * 根据元数据，设置章节
     * @param chapters 元数据列表
     */
    public synchronized void setChapters(List<? extends ChapterInfo> chapters) {
        // Both structures are cleared before the empty check, so a null or empty argument leaves
        // the source with no chapters at all.
        this.chapters.clear();
        chapterIndexes.clear();
        if (CollectionUtils.isEmptyCollection(chapters)) {
            return;
        }
        this.chapters.addAll(chapters);
        int size = this.chapters.size();
        // Records each position under its chapter id; for ids [a, b, a] the map becomes a -> [0,
        // 2] and b -> [1].
        for (int i = 0; i < size; i ++) {
            ChapterInfo chapter = this.chapters.get(i);
            String id = chapter.getChapterId();
            List<Integer> indexes = chapterIndexes.get(id);
            if (indexes == null) {
                indexes = new ArrayList<Integer>();
                indexes.add(i);
                chapterIndexes.put(id, indexes);
            } else {
                indexes.add(i);
            }
        }
    }

    public List<Integer> getIndexes(String chapterId) {
        return chapterIndexes.get(chapterId);
    }

    /**
     * Resolves through the first recorded position only. An empty id, an unknown id or an
     * out-of-range position all give null.
     */
    public ChapterInfo getChapterById(String chapterId){
        if(TextUtils.isEmpty(chapterId))
            return null;
        if(this.chapters == null || this.chapterIndexes == null)
            return null;
        List<Integer> indexes = getIndexes(chapterId);
        if(CollectionUtils.isEmptyCollection(indexes))
            return null;
        int index = indexes.get(0);
        if(index > -1 && index < this.chapters.size()) {
            return this.chapters.get(index);
        }
        return null;
    }

    /**
     * 获取具有章节id的第一个章节下标，没有则返回0
     */
    public int getFirstIndex(String chapterId){
        // Because 0 is also a real position, a missing id gives the same result as an id whose
        // first chapter sits at position 0.
        List<Integer> indexes = getIndexes(chapterId);
        if(CollectionUtils.isEmptyCollection(indexes))
            return 0;
        return indexes.get(0);
    }
}
