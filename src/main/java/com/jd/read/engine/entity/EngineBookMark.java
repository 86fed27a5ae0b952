package com.jd.read.engine.entity;

/**
 * A bookmark as the reader's list shows it (built from JDBookMark).
 */
public class EngineBookMark {
    private long id;
    private String chapterId;
    private int chapterIndex;
    private String chapterTitle;
    private int startParaIndex;
    private int startOffsetInPara;
    private String digest;
    private long updateAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getStartParaIndex() {
        return startParaIndex;
    }

    public void setStartParaIndex(int startParaIndex) {
        this.startParaIndex = startParaIndex;
    }

    public int getStartOffsetInPara() {
        return startOffsetInPara;
    }

    public void setStartOffsetInPara(int startOffsetInPara) {
        this.startOffsetInPara = startOffsetInPara;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
