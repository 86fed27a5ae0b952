package com.weltetia.app.reader.data.entity.reader;

/**
 * A chapter of the book being read: its place in the catalogue and, once laid out, its pages.
 */
public class ChapterInfo {

    protected String chapterId;
    protected String title;
    protected int index;
    protected int level;
    protected int pageNum;
    protected int pageCount;
    protected long size;
    protected boolean exists;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The first page of the chapter in the whole book. */
    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Whether the chapter's content is in the book file. */
    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
