package com.weltetia.app.reader.data.entity.audio;

/**
 * One chapter of an audiobook catalogue.
 */
public class AudioChapterInfo {

    private long id;
    private String chapterId;
    private String chapterName;
    private int chapterIndex;
    private long length;
    private String url;
    private String created;
    private boolean buy;
    private boolean isTry;
    private boolean limitFree;
    private boolean exists;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public long getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreated() {
        return created;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isTry() {
        return isTry;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
