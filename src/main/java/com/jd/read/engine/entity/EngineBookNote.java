package com.jd.read.engine.entity;

/**
 * A note or highlight as the reader's lists show it (built from JDBookNote).
 */
public class EngineBookNote {
    private long id;
    private String chapterId;
    private int chapterIndex;
    private String chapterTitle;
    private int startParaIndex;
    private int startOffsetInPara;
    private int endParaIndex;
    private int endOffsetInPara;
    private String digest;
    private String comments;
    private int noteColor;
    private int isPrivate;
    private long createTime;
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

    public int getEndParaIndex() {
        return endParaIndex;
    }

    public void setEndParaIndex(int endParaIndex) {
        this.endParaIndex = endParaIndex;
    }

    public int getEndOffsetInPara() {
        return endOffsetInPara;
    }

    public void setEndOffsetInPara(int endOffsetInPara) {
        this.endOffsetInPara = endOffsetInPara;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getNoteColor() {
        return noteColor;
    }

    public void setNoteColor(int noteColor) {
        this.noteColor = noteColor;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
