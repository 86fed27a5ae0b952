package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A bookmark change (action) waiting to be synced.
 */
@Entity(nameInDb = "SyncJDBookMark")
public class SyncJDBookMark {

    @Id(autoincrement = true)
    private Long id;
    private long bookRowId;
    private long bookMarkRowId;
    private long bookMarkServerId;
    private int action;
    private String userId;

    public SyncJDBookMark(Long id, long bookRowId, long bookMarkRowId, long bookMarkServerId, int action, String userId) {
        this.id = id;
        this.bookRowId = bookRowId;
        this.bookMarkRowId = bookMarkRowId;
        this.bookMarkServerId = bookMarkServerId;
        this.action = action;
        this.userId = userId;
    }

    public SyncJDBookMark() {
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

    public long getBookMarkRowId() {
        return this.bookMarkRowId;
    }

    public void setBookMarkRowId(long bookMarkRowId) {
        this.bookMarkRowId = bookMarkRowId;
    }

    public long getBookMarkServerId() {
        return this.bookMarkServerId;
    }

    public void setBookMarkServerId(long bookMarkServerId) {
        this.bookMarkServerId = bookMarkServerId;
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
}
