/*
 * Computes a 0-to-1 reading position for the current chapter and page. When the last chapter
 * carries page numbers, progress is the absolute page number divided by the book's total pages.
 * Otherwise each chapter owns a slice of the range in proportion to its size, and progress moves
 * through that slice page by page. Callers set the chapter and page with the chained setters
 * before getReadProgress, which refreshes the table under the chapter source's lock and returns 0
 * for invalid indexes or exceptions. findChapterPercent maps a 0-to-1 position back to a chapter
 * and a fraction within it.
 */
package com.jd.read.engine.reader;

import androidx.annotation.NonNull;

import com.jd.read.engine.entity.ChapterPercent;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;

public class ReadProgressCalculator {

    private ChapterPercent[] chapterPercents;
    private int chapterIndex;
    private int pageIndex;
    private int pageTotal;
    /**
     * The chapter source object doubles as the monitor, so progress work is serialized with other
     * code that synchronizes on it.
     */
    private final Object lock;
    /**
     * Recomputed from the last chapter on every computeChapterPercents call with a non-empty list.
     */
    private boolean hasPageNumbers;

    public ReadProgressCalculator(@NonNull ChapterSource chapterSource) {
        this.lock = chapterSource;
    }

    //计算阅读进度
    private void computeChapterPercents(List<ChapterInfo> chapters) {
        // A null or empty list leaves both the table and hasPageNumbers as they were.
        if (CollectionUtils.isEmptyCollection(chapters)) {
            return;
        }
        int count = chapters.size();
        ChapterInfo last = chapters.get(count - 1);
        int pageTotal = last.getPageCount();
        // Page numbering is judged from the last chapter alone, which must report a positive page
        // count and a positive start page number.
        hasPageNumbers = pageTotal > 0 && last.getPageNum() > 0;
        if (hasPageNumbers) {
            // With an empty table, findChapterPercent returns null in paged mode.
            this.chapterPercents = new ChapterPercent[0];
        } else {
            // The table is built only while the field is null. Once it is set, including to the
            // empty array above, later lists do not rebuild it.
            if (chapterPercents == null) {
                this.chapterPercents = new ChapterPercent[count];
                long totalLength = 0;
                long current = 0;
                float start;
                for (ChapterInfo chapter : chapters) {
                    totalLength += chapter.getSize();
                }
                // Example: sizes 100, 300 and 600 give a total of 1000 and slices 0–0.1, 0.1–0.4
                // and 0.4–1.0. Each end is the cumulative size divided by the total.
                for (int i = 0; i < count; i++) {
                    long length = chapters.get(i).getSize();
                    start = current * 1.0f / totalLength;
                    current += length;
                    chapterPercents[i] = new ChapterPercent(i, start, current * 1.0f / totalLength);
                }
            }
        }
    }

    public ReadProgressCalculator setChapterIndex(int index) {
        this.chapterIndex = index;
        return this;
    }

    public ReadProgressCalculator setPageIndex(int index, int count) {
        this.pageIndex = index;
        this.pageTotal = count;
        return this;
    }

    /**
     * Walks back over entries that compare equal to the last chapter, so the numbers come from the
     * first entry of that run. Returns 0 when not paged or the list is empty.
     */
    public int getTotalPages(List<ChapterInfo> chapters) {
        if (!hasPageNumbers || chapters == null || chapters.size() <= 0) {
            return 0;
        }
        int count = chapters.size();
        ChapterInfo last = chapters.get(count - 1);
        for (int i = count - 2; i >= 0; i--) {
            ChapterInfo chapterInfo = chapters.get(i);
            if (chapterInfo.equals(last)) {
                last = chapterInfo;
            } else {
                break;
            }
        }
        // Example: a start page of 281 with 20 pages gives 281 + 20 - 1 = 300.
        return last.getPageNum() + last.getPageCount() - 1;
    }

    /**
     * Uses the same walk-back over equal entries before the current chapter, then adds the
     * zero-based pageIndex to that entry's start page.
     */
    public int getPageNumber(List<ChapterInfo> chapters) {
        if (!hasPageNumbers || chapterIndex < 0 || chapterIndex >= chapters.size()) {
            return 0;
        }
        ChapterInfo current = chapters.get(chapterIndex);
        for (int i = this.chapterIndex - 1; i >= 0; i--) {
            ChapterInfo chapterInfo = chapters.get(i);
            if (chapterInfo.equals(current)) {
                current = chapterInfo;
            } else {
                break;
            }
        }
        return current.getPageNum() + pageIndex;
    }

    /**
     * Scans linearly for the first slice containing percent, with both ends inclusive, so a value
     * on a shared boundary goes to the earlier chapter.
     */
    public ChapterPercent findChapterPercent(float percent) {
        if (chapterPercents == null || chapterPercents.length == 0) {
            return null;
        }
        int startIndex = 0;
        // 未命中时落在最后一章
        while (startIndex < chapterPercents.length - 1) {
            if (chapterPercents[startIndex].startPercent <= percent && chapterPercents[startIndex].endPercent >= percent) {
                break;
            }
            startIndex++;
        }
        // The position is rescaled to 0–1 within the chapter's slice, and a zero-width slice gives
        // 0. Example: 0.25 in slice 0.1–0.4 gives 0.15 / 0.3 = 0.5.
        float tmpPercent = percent - chapterPercents[startIndex].startPercent;
        float progress = 0f;
        if (chapterPercents[startIndex].endPercent > chapterPercents[startIndex].startPercent) {
            progress = tmpPercent * 1f / (chapterPercents[startIndex].endPercent - chapterPercents[startIndex].startPercent);
        }
        // The in-chapter fraction is placed in both the start and end fields of the result.
        return new ChapterPercent(startIndex, progress, progress);
    }

    public float getReadProgress(List<ChapterInfo> list) {
        try {
            synchronized (lock) {
                computeChapterPercents(list);
                if (hasPageNumbers) {
                    if (list == null || list.size() <= 0) {
                        return 0f;
                    }
                    int count = list.size();
                    if (chapterIndex < 0 || chapterIndex >= count) {
                        return 0f;
                    }
                    // Example: absolute page 150 of a 300-page book gives 0.5.
                    long total = getTotalPages(list);
                    long pageNumber = getPageNumber(list);
                    return pageNumber * 1.f / total;
                }

                if (chapterPercents == null || chapterPercents.length <= 0) {
                    return 0f;
                }
                int count = chapterPercents.length;
                if (chapterIndex < 0 || chapterIndex >= count) {
                    return 0f;
                }
                ChapterPercent currentPercent = chapterPercents[chapterIndex];
                // A zero-width chapter borrows the nearest earlier chapter with a positive span.
                // If there is none, the zero span stays and the result is that chapter's start.
                if (currentPercent.endPercent - currentPercent.startPercent <= 0) {
                    for (int i = chapterIndex - 1; i >= 0; i--) {
                        if (chapterPercents[i].endPercent - chapterPercents[i].startPercent > 0) {
                            currentPercent = chapterPercents[i];
                            break;
                        }
                    }
                }
                float currentSpan = currentPercent.endPercent - currentPercent.startPercent;
                // pageIndex is zero-based, so the last page, pageTotal - 1, covers the full span.
                // Example: slice 0.1–0.4 on index 1 of 4 pages gives 0.1 + 0.3 × 0.5 = 0.25.
                float percent = (pageIndex + 1) * 1.f / pageTotal;
                return currentPercent.startPercent + currentSpan * percent;
            }
        } catch (Exception e) {
            // Any exception thrown during the computation is printed and reported as progress 0.
            e.printStackTrace();
        }
        return 0f;
    }

    public boolean isPageNumbered() {
        return hasPageNumbers;
    }

}
