package com.weltetia.app.reader.data.database.dao.book;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A bookmark of a book row (type 0), or an audio/pdf position.
 */
@Entity(nameInDb = "JDBookMark")
public class JDBookMark {

    @Id(autoincrement = true)
    private Long id;
    private long bookRowId;
    private long serverId;
    private int type;
    private String chapterId;
    private int chapterIndex;
    private String chapterTitle;
    private int startParaIndex;
    private int startOffsetInPara;
    private String startNodePath;
    private int pdfPage;
    private float pdfZoom;
    private float pdfXOffsetPercent;
    private float pdfYOffsetPercent;
    private Float percent;
    private long mediaTime;
    private String digest;
    private long createTime;
    private long updateAt;
    private String userId;

    public JDBookMark(Long id, long bookRowId, long serverId, int type, String chapterId, int chapterIndex, String chapterTitle, int startParaIndex, int startOffsetInPara, String startNodePath, int pdfPage, float pdfZoom, float pdfXOffsetPercent, float pdfYOffsetPercent, Float percent, long mediaTime, String digest, long createTime, long updateAt, String userId) {
        this.id = id;
        this.bookRowId = bookRowId;
        this.serverId = serverId;
        this.type = type;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.chapterTitle = chapterTitle;
        this.startParaIndex = startParaIndex;
        this.startOffsetInPara = startOffsetInPara;
        this.startNodePath = startNodePath;
        this.pdfPage = pdfPage;
        this.pdfZoom = pdfZoom;
        this.pdfXOffsetPercent = pdfXOffsetPercent;
        this.pdfYOffsetPercent = pdfYOffsetPercent;
        this.percent = percent;
        this.mediaTime = mediaTime;
        this.digest = digest;
        this.createTime = createTime;
        this.updateAt = updateAt;
        this.userId = userId;
    }

    public JDBookMark() {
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

    public int getPdfPage() {
        return this.pdfPage;
    }

    public void setPdfPage(int pdfPage) {
        this.pdfPage = pdfPage;
    }

    public float getPdfZoom() {
        return this.pdfZoom;
    }

    public void setPdfZoom(float pdfZoom) {
        this.pdfZoom = pdfZoom;
    }

    public float getPdfXOffsetPercent() {
        return this.pdfXOffsetPercent;
    }

    public void setPdfXOffsetPercent(float pdfXOffsetPercent) {
        this.pdfXOffsetPercent = pdfXOffsetPercent;
    }

    public float getPdfYOffsetPercent() {
        return this.pdfYOffsetPercent;
    }

    public void setPdfYOffsetPercent(float pdfYOffsetPercent) {
        this.pdfYOffsetPercent = pdfYOffsetPercent;
    }

    public Float getPercent() {
        return this.percent;
    }

    public void setPercent(Float percent) {
        this.percent = percent;
    }

    public long getMediaTime() {
        return this.mediaTime;
    }

    public void setMediaTime(long mediaTime) {
        this.mediaTime = mediaTime;
    }

    public String getDigest() {
        return this.digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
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
