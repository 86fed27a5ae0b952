package com.weltetia.app.reader.data.database.dao.book;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A note or highlight of a book row, between a start and an end paragraph position.
 */
@Entity(nameInDb = "JDBookNote")
public class JDBookNote {

    @Id(autoincrement = true)
    private Long id;
    private long bookRowId;
    private long serverId;
    private String localUUID;
    private int type;
    private String chapterId;
    private int chapterIndex;
    private String chapterItemRef;
    private String chapterTitle;
    private int startParaIndex;
    private int startOffsetInPara;
    private String startNodePath;
    private int endParaIndex;
    private int endOffsetInPara;
    private String endNodePath;
    private String digest;
    private String comments;
    private int noteColor;
    private int isPrivate;
    private long createTime;
    private long updateAt;
    private String userId;

    public JDBookNote(Long id, long bookRowId, long serverId, String localUUID, int type, String chapterId, int chapterIndex, String chapterItemRef, String chapterTitle, int startParaIndex, int startOffsetInPara, String startNodePath, int endParaIndex, int endOffsetInPara, String endNodePath, String digest, String comments, int noteColor, int isPrivate, long createTime, long updateAt, String userId) {
        this.id = id;
        this.bookRowId = bookRowId;
        this.serverId = serverId;
        this.localUUID = localUUID;
        this.type = type;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.chapterItemRef = chapterItemRef;
        this.chapterTitle = chapterTitle;
        this.startParaIndex = startParaIndex;
        this.startOffsetInPara = startOffsetInPara;
        this.startNodePath = startNodePath;
        this.endParaIndex = endParaIndex;
        this.endOffsetInPara = endOffsetInPara;
        this.endNodePath = endNodePath;
        this.digest = digest;
        this.comments = comments;
        this.noteColor = noteColor;
        this.isPrivate = isPrivate;
        this.createTime = createTime;
        this.updateAt = updateAt;
        this.userId = userId;
    }

    public JDBookNote() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookRowId() {
        return this.bookRowId;
    }

    public void setBookRowId(long bookRowId) {
        this.bookRowId = bookRowId;
    }

    public long getServerId() {
        return this.serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getLocalUUID() {
        return this.localUUID;
    }

    public void setLocalUUID(String localUUID) {
        this.localUUID = localUUID;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterItemRef() {
        return this.chapterItemRef;
    }

    public void setChapterItemRef(String chapterItemRef) {
        this.chapterItemRef = chapterItemRef;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getStartParaIndex() {
        return this.startParaIndex;
    }

    public void setStartParaIndex(int startParaIndex) {
        this.startParaIndex = startParaIndex;
    }

    public int getStartOffsetInPara() {
        return this.startOffsetInPara;
    }

    public void setStartOffsetInPara(int startOffsetInPara) {
        this.startOffsetInPara = startOffsetInPara;
    }

    public String getStartNodePath() {
        return this.startNodePath;
    }

    public void setStartNodePath(String startNodePath) {
        this.startNodePath = startNodePath;
    }

    public int getEndParaIndex() {
        return this.endParaIndex;
    }

    public void setEndParaIndex(int endParaIndex) {
        this.endParaIndex = endParaIndex;
    }

    public int getEndOffsetInPara() {
        return this.endOffsetInPara;
    }

    public void setEndOffsetInPara(int endOffsetInPara) {
        this.endOffsetInPara = endOffsetInPara;
    }

    public String getEndNodePath() {
        return this.endNodePath;
    }

    public void setEndNodePath(String endNodePath) {
        this.endNodePath = endNodePath;
    }

    public String getDigest() {
        return this.digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getNoteColor() {
        return this.noteColor;
    }

    public void setNoteColor(int noteColor) {
        this.noteColor = noteColor;
    }

    public int getIsPrivate() {
        return this.isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateAt() {
        return this.updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
