/*
 * Mutable holder for one comic chapter's catalog and reading data: ids, title, cover, size, price,
 * page figures and the try-read, exists and purchase flags. Setters store values as given with no
 * checks, and fields never set keep the Java defaults of false, 0 or null. The index field is the
 * key both chapter comparators sort on.
 */
package com.jd.read.comics.model;

public class ComicsChapter {

    private boolean isTryRead;

    private boolean exists;
    private boolean isPayCompleted;

    private int level;
    /**
     * Sort key for AscendingChapterComparator and DescendingChapterComparator; chapters with equal
     * index compare as equal.
     */
    private int index;


    private int pageNum;
    private int price;

    private int pageCount;

    /**
     * Stored as a long, unlike the int fields, so sizes above Integer.MAX_VALUE fit.
     */
    private long fileSize;

    private String chapterId;
    private String title;
    private String coverUrl;


    public String getChapterId() {
        return chapterId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExists() {
        return exists;
    }

    public boolean isPayCompleted() {
        return isPayCompleted;
    }

    public boolean isTryRead() {
        return isTryRead;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPayCompleted(boolean isPayCompleted) {
        this.isPayCompleted = isPayCompleted;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTryRead(boolean isTryRead) {
        this.isTryRead = isTryRead;
    }
}
