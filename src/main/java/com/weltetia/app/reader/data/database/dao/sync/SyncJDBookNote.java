package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A note change (action) waiting to be synced.
 */
@Entity(nameInDb = "SyncJDBookNote")
public class SyncJDBookNote {

    @Id(autoincrement = true)
    private Long id;
    private long bookRowId;
    private long bookNoteRowId;
    private long bookNoteServerId;
    private int action;
    private String userId;

    public SyncJDBookNote(Long id, long bookRowId, long bookNoteRowId, long bookNoteServerId, int action, String userId) {
        this.id = id;
        this.bookRowId = bookRowId;
        this.bookNoteRowId = bookNoteRowId;
        this.bookNoteServerId = bookNoteServerId;
        this.action = action;
        this.userId = userId;
    }

    public SyncJDBookNote() {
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

    public long getBookNoteRowId() {
        return this.bookNoteRowId;
    }

    public void setBookNoteRowId(long bookNoteRowId) {
        this.bookNoteRowId = bookNoteRowId;
    }

    public long getBookNoteServerId() {
        return this.bookNoteServerId;
    }

    public void setBookNoteServerId(long bookNoteServerId) {
        this.bookNoteServerId = bookNoteServerId;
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
