package com.weltetia.app.reader.bookdetail.comics.model;

/**
 * One comic chapter in the catalogue: id, name, position, dates, and whether it is bought or a
 * trial chapter.
 */
public class ComicChapterInfo {
    private String chapterId;
    private String chapterName;
    private int chapterIndex;
    private String created;
    private String modified;
    private boolean isBuy;
    private boolean isTry;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isTry() {
        return isTry;
    }
}
