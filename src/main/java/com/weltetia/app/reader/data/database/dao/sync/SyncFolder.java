package com.weltetia.app.reader.data.database.dao.sync;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A folder change (action) waiting to be synced.
 */
@Entity(nameInDb = "SyncFolder")
public class SyncFolder {

    @Id(autoincrement = true)
    private Long id;
    private long folderRowId;
    private String categoryServerId;
    private int action;
    private String userId;
    private String teamId = "";

    public SyncFolder(Long id, long folderRowId, String categoryServerId, int action, String userId, String teamId) {
        this.id = id;
        this.folderRowId = folderRowId;
        this.categoryServerId = categoryServerId;
        this.action = action;
        this.userId = userId;
        this.teamId = teamId;
    }

    public SyncFolder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFolderRowId() {
        return this.folderRowId;
    }

    public void setFolderRowId(long folderRowId) {
        this.folderRowId = folderRowId;
    }

    public String getCategoryServerId() {
        return this.categoryServerId;
    }

    public void setCategoryServerId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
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
