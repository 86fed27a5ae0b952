package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A shelf book change (action) waiting to be synced.
 */
@Entity(nameInDb = "SyncJDBook")
public class SyncJDBook {

    @Id(autoincrement = true)
    private Long id;
    private long bookRowId;
    private long bookServerId;
    private int action;
    private String userId;
    private String teamId = "";

    public SyncJDBook(Long id, long bookRowId, long bookServerId, int action, String userId, String teamId) {
        this.id = id;
        this.bookRowId = bookRowId;
        this.bookServerId = bookServerId;
        this.action = action;
        this.userId = userId;
        this.teamId = teamId;
    }

    public SyncJDBook() {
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
