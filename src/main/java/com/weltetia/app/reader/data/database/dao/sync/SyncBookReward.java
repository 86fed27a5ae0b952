package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A reading position of a book for the reward sync.
 */
@Entity(nameInDb = "SyncBookReward")
public class SyncBookReward {

    @Id(autoincrement = true)
    private Long id;
    private long bookServerId;
    private String chapterId;
    private int fileFormat;
    private int pdfPageIndex;
    private String userId;
    private String teamId = "";

    public SyncBookReward(Long id, long bookServerId, String chapterId, int fileFormat, int pdfPageIndex, String userId, String teamId) {
        this.id = id;
        this.bookServerId = bookServerId;
        this.chapterId = chapterId;
        this.fileFormat = fileFormat;
        this.pdfPageIndex = pdfPageIndex;
        this.userId = userId;
        this.teamId = teamId;
    }

    public SyncBookReward() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookServerId() {
        return this.bookServerId;
    }

    public void setBookServerId(long bookServerId) {
        this.bookServerId = bookServerId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getFileFormat() {
        return this.fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    public int getPdfPageIndex() {
        return this.pdfPageIndex;
    }

    public void setPdfPageIndex(int pdfPageIndex) {
        this.pdfPageIndex = pdfPageIndex;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
