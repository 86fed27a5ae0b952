package com.weltetia.app.reader.data.oldversion.data.model;

/**
 * A row of the old version's folder table.
 */
public class FolderModel {

    private int folderId;
    private String folderName;
    private double changeTime;
    private String userId;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public double getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(double changeTime) {
        this.changeTime = changeTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
