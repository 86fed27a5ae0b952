/*
 * Models a chapter-list response: a result code and message wrap a Data block holding book-level
 * flags and a list of ComicChapterInfo, each of which lists its Pages. Every class is a plain
 * mutable bean with matching getters and setters and no validation, so unset fields stay false, 0
 * or null. @Keep on each class stops code shrinking from removing or renaming it or its members,
 * so field and method names stay as written. The nested classes are inner, not static, so each
 * instance belongs to an enclosing ComicsChapterJson.
 */
package com.jd.read.comics.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ComicsChapterJson {

    private int resultCode;

    private String message;

    /**
     * Null until set; callers must check it before reading the chapter list through it.
     */
    private Data data;

    /**
     * Inner class: creating one needs an enclosing ComicsChapterJson instance, as in outer.new
     * Data().
     */
    @Keep
    public class Data{

        /**
         * Start and end of the limited-free window are kept as raw strings; nothing here parses or
         * compares them.
         */
        private String limitFreeStartTime;

        private long timestamp;

        private int totalCount;

        private boolean limitFree;

        private int buyType;

        private boolean hasMore;

        private String limitFreeEndTime;

        /**
         * Chapter entries for this response; the getter returns this same list, not a copy, so
         * changes made through it are visible here.
         */
        private List<ComicChapterInfo> comicChapterInfo;

        private int bookStatus;

        private String format;

        public String getLimitFreeStartTime() {
            return limitFreeStartTime;
        }

        public void setLimitFreeStartTime(String limitFreeStartTime) {
            this.limitFreeStartTime = limitFreeStartTime;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public boolean isLimitFree() {
            return limitFree;
        }

        public void setLimitFree(boolean limitFree) {
            this.limitFree = limitFree;
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        /**
         * isHasMore and getHasMore below both return the same hasMore field, so either accessor
         * name reads it.
         */
        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public String getLimitFreeEndTime() {
            return limitFreeEndTime;
        }

        public void setLimitFreeEndTime(String limitFreeEndTime) {
            this.limitFreeEndTime = limitFreeEndTime;
        }

        public List<ComicChapterInfo> getComicChapterInfo() {
            return comicChapterInfo;
        }

        public void setComicChapterInfo(List<ComicChapterInfo> comicChapterInfo) {
            this.comicChapterInfo = comicChapterInfo;
        }

        public int getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(int bookStatus) {
            this.bookStatus = bookStatus;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public boolean getHasMore() {
            return hasMore;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One chapter as listed in the response, with its pages, chapterIndex, flags and size; like
     * Data it is an inner class tied to an outer instance.
     */
    @Keep
    public class ComicChapterInfo{
        private List<Pages>pages;

        private int chapterIndex;

        /**
         * Created and modified times are raw strings, left unparsed.
         */
        private String modified;

        private String chapterId;

        private String created;

        /**
         * Purchase and try-read flags; setBuy and setTry write them from parameters named buy and
         * aTry.
         */
        private boolean isBuy;

        private String chapterName;

        private boolean isTry;

        /**
         * pageSize is an int separate from pages; nothing here keeps it equal to that list's size.
         */
        private int pageSize;

        private String cover;

        private int width;

        private int height;

        /**
         * Chapter size is held in a long, so it is not limited to int range.
         */
        private long chapterFileSize;

        /**
         * Returns the stored pages list itself, not a copy; it is null until setPages is called.
         */
        public List<Pages> getPages() {
            return pages;
        }

        public void setPages(List<Pages> pages) {
            this.pages = pages;
        }

        public int getChapterIndex() {
            return chapterIndex;
        }

        public void setChapterIndex(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public void setBuy(boolean buy) {
            isBuy = buy;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public boolean isTry() {
            return isTry;
        }

        public void setTry(boolean aTry) {
            isTry = aTry;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public long getChapterFileSize() {
            return chapterFileSize;
        }

        public void setChapterFileSize(long chapterFileSize) {
            this.chapterFileSize = chapterFileSize;
        }
    }

    /**
     * One page image of a chapter: its URL, decrypt key, size, dimensions and index, all stored as
     * given with no checks.
     */
    @Keep
    public class Pages{
        private long fileSize;

        private int width;

        /**
         * The key is kept as an opaque string; this class neither reads nor validates it.
         */
        private String decryptKey;

        private String url;

        /**
         * Page position as given in the response; nothing here checks it against the list order.
         */
        private int index;

        private int height;

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getDecryptKey() {
            return decryptKey;
        }

        public void setDecryptKey(String decryptKey) {
            this.decryptKey = decryptKey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
