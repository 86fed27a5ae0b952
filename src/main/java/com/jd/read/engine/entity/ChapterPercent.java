package com.jd.read.engine.entity;

/**
 * Where a chapter starts and ends within the whole book, as fractions 0..1.
 */
public class ChapterPercent {
    public int chapterIndex;
    public float startPercent;
    public float endPercent;

    public ChapterPercent(int chapterIndex, float startPercent, float endPercent) {
        this.chapterIndex = chapterIndex;
        this.startPercent = startPercent;
        this.endPercent = endPercent;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public float getStartPercent() {
        return startPercent;
    }
}
