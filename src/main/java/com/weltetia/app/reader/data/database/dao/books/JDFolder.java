package com.weltetia.app.reader.data.database.dao.books;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Old (books.db) schema row; read only by BookDataMigrator, which copies it field by field into the book schema.
 */
@Entity(nameInDb = "JDFolder")
public class JDFolder {

    @Id(autoincrement = true)
    private Long id;
    private String serverId;
    private String localUUID;
    private String folderName;
    private long folderChangeTime;
    private String userId;
    private String teamId = "";
    private long extLongA;
    private long extLongB;
    private long extLongC;
    private String extStrA;
    private String extStrB;
    private String extStrC;
    private String extStrD;
    private String extStrE;

    public JDFolder(Long id, String serverId, String localUUID, String folderName, long folderChangeTime, String userId, String teamId, long extLongA, long extLongB, long extLongC, String extStrA, String extStrB, String extStrC, String extStrD, String extStrE) {
        this.id = id;
        this.serverId = serverId;
        this.localUUID = localUUID;
        this.folderName = folderName;
        this.folderChangeTime = folderChangeTime;
        this.userId = userId;
        this.teamId = teamId;
        this.extLongA = extLongA;
        this.extLongB = extLongB;
        this.extLongC = extLongC;
        this.extStrA = extStrA;
        this.extStrB = extStrB;
        this.extStrC = extStrC;
        this.extStrD = extStrD;
        this.extStrE = extStrE;
    }

    public JDFolder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLocalUUID() {
        return this.localUUID;
    }

    public void setLocalUUID(String localUUID) {
        this.localUUID = localUUID;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getFolderChangeTime() {
        return this.folderChangeTime;
    }

    public void setFolderChangeTime(long folderChangeTime) {
        this.folderChangeTime = folderChangeTime;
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

    public long getExtLongA() {
        return this.extLongA;
    }

    public void setExtLongA(long extLongA) {
        this.extLongA = extLongA;
    }

    public long getExtLongB() {
        return this.extLongB;
    }

    public void setExtLongB(long extLongB) {
        this.extLongB = extLongB;
    }

    public long getExtLongC() {
        return this.extLongC;
    }

    public void setExtLongC(long extLongC) {
        this.extLongC = extLongC;
    }

    public String getExtStrA() {
        return this.extStrA;
    }

    public void setExtStrA(String extStrA) {
        this.extStrA = extStrA;
    }

    public String getExtStrB() {
        return this.extStrB;
    }

    public void setExtStrB(String extStrB) {
        this.extStrB = extStrB;
    }

    public String getExtStrC() {
        return this.extStrC;
    }

    public void setExtStrC(String extStrC) {
        this.extStrC = extStrC;
    }

    public String getExtStrD() {
        return this.extStrD;
    }

    public void setExtStrD(String extStrD) {
        this.extStrD = extStrD;
    }

    public String getExtStrE() {
        return this.extStrE;
    }

    public void setExtStrE(String extStrE) {
        this.extStrE = extStrE;
    }
}
