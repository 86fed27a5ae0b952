package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The last sync version the server gave for one type (and book) of data of a user.
 */
@Entity(nameInDb = "SyncVersion")
public class SyncVersion {

    @Id(autoincrement = true)
    private Long id;
    private int type;
    private long bookId;
    private long version;
    private String userId;
    private String teamId = "";

    public SyncVersion(Long id, int type, long bookId, long version, String userId, String teamId) {
        this.id = id;
        this.type = type;
        this.bookId = bookId;
        this.version = version;
        this.userId = userId;
        this.teamId = teamId;
    }

    public SyncVersion() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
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
