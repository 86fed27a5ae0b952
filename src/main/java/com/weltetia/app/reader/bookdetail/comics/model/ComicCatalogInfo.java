/*
 * Plain data holder for one page of a comic's catalog: the chapter list plus buyType, format,
 * totalCount and a hasMore flag. Values are only stored and returned, with no checks or
 * conversion.
 */
package com.weltetia.app.reader.bookdetail.comics.model;

import java.util.List;

public class ComicCatalogInfo {
    private int buyType;
    /**
     * The field is named comicChapterInfo but is reached through getComicChapters and
     * setComicChapters; the setter stores the list reference it is given.
     */
    private List<ComicChapterInfo> comicChapterInfo;
    private String format;
    private boolean hasMore;
    private int totalCount;

    public int getBuyType() {
        return buyType;
    }

    public List<ComicChapterInfo> getComicChapters() {
        return comicChapterInfo;
    }

    public String getFormat() {
        return format;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setComicChapters(List<ComicChapterInfo> comicChapterInfos) {
        this.comicChapterInfo = comicChapterInfos;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
