package com.jd.read.comics.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A comic's description and chapter list, as cached in its info file.
 */
public class ComicsInfo {
    private String bookId;
    private String name;
    private String coverUrl;
    private String summary;
    private List<String> sortArray;
    private long timestamp;
    private boolean fullBuyType;
    private boolean serial;
    private boolean supportHorizontal;
    private int userPageMode;
    private transient boolean netData;
    private transient List<ComicsChapter> chapterList;

    public ComicsInfo() {
    }

    public ComicsInfo(ComicsInfo other) {
        if (other == null) {
            return;
        }
        bookId = other.bookId;
        name = other.name;
        coverUrl = other.coverUrl;
        summary = other.summary;
        sortArray = other.sortArray == null ? null : new ArrayList<>(other.sortArray);
        timestamp = other.timestamp;
        fullBuyType = other.fullBuyType;
        serial = other.serial;
        supportHorizontal = other.supportHorizontal;
        userPageMode = other.userPageMode;
        netData = other.netData;
        chapterList = other.chapterList;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getSortArray() {
        return sortArray;
    }

    public void setSortArray(List<String> sortArray) {
        this.sortArray = sortArray;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFullBuyType() {
        return fullBuyType;
    }

    public void setFullBuyType(boolean fullBuyType) {
        this.fullBuyType = fullBuyType;
    }

    public boolean isSerial() {
        return serial;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public boolean isSupportHorizontal() {
        return supportHorizontal;
    }

    public void setSupportHorizontal(boolean supportHorizontal) {
        this.supportHorizontal = supportHorizontal;
    }

    public int getUserPageMode() {
        return userPageMode;
    }

    public void setUserPageMode(int userPageMode) {
        this.userPageMode = userPageMode;
    }

    public boolean isNetData() {
        return netData;
    }

    public void setNetData(boolean netData) {
        this.netData = netData;
    }

    public List<ComicsChapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ComicsChapter> chapterList) {
        this.chapterList = chapterList;
    }
}
