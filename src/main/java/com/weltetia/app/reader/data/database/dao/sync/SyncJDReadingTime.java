package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A reading session waiting to be reported: book, time span and start/end position.
 */
@Entity(nameInDb = "SyncJDReadingTime")
public class SyncJDReadingTime {

    @Id(autoincrement = true)
    private Long id;
    private long bookRowId;
    private long bookServerId;
    private int from;
    private int type;
    private long startTime;
    private long endTime;
    private long length;
    private String startChapter;
    private String endChapter;
    private int startParaIndex;
    private int endParaIndex;
    private int startPdfPage;
    private int endPdfPage;
    private int action;
    private String userId;
    private String teamId = "";

    public SyncJDReadingTime(Long id, long bookRowId, long bookServerId, int from, int type, long startTime, long endTime, long length, String startChapter, String endChapter, int startParaIndex, int endParaIndex, int startPdfPage, int endPdfPage, int action, String userId, String teamId) {
        this.id = id;
        this.bookRowId = bookRowId;
        this.bookServerId = bookServerId;
        this.from = from;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.length = length;
        this.startChapter = startChapter;
        this.endChapter = endChapter;
        this.startParaIndex = startParaIndex;
        this.endParaIndex = endParaIndex;
        this.startPdfPage = startPdfPage;
        this.endPdfPage = endPdfPage;
        this.action = action;
        this.userId = userId;
        this.teamId = teamId;
    }

    public SyncJDReadingTime() {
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

    public long getBookServerId() {
        return this.bookServerId;
    }

    public void setBookServerId(long bookServerId) {
        this.bookServerId = bookServerId;
    }

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLength() {
        return this.length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getStartChapter() {
        return this.startChapter;
    }

    public void setStartChapter(String startChapter) {
        this.startChapter = startChapter;
    }

    public String getEndChapter() {
        return this.endChapter;
    }

    public void setEndChapter(String endChapter) {
        this.endChapter = endChapter;
    }

    public int getStartParaIndex() {
        return this.startParaIndex;
    }

    public void setStartParaIndex(int startParaIndex) {
        this.startParaIndex = startParaIndex;
    }

    public int getEndParaIndex() {
        return this.endParaIndex;
    }

    public void setEndParaIndex(int endParaIndex) {
        this.endParaIndex = endParaIndex;
    }

    public int getStartPdfPage() {
        return this.startPdfPage;
    }

    public void setStartPdfPage(int startPdfPage) {
        this.startPdfPage = startPdfPage;
    }

    public int getEndPdfPage() {
        return this.endPdfPage;
    }

    public void setEndPdfPage(int endPdfPage) {
        this.endPdfPage = endPdfPage;
    }

    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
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
