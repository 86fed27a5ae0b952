package com.weltetia.app.reader.data.oldversion.data.model;

/**
 * A row of the old version's book shelf table.
 */
public class BookShelfModel {

    private int id;
    private int bookid;
    private String bookType;
    private double modifiedTime;
    private int belongDirId;
    private String userId;

    public void setId(int id) {
        this.id = id;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public double getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(double modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getBelongDirId() {
        return belongDirId;
    }

    public void setBelongDirId(int belongDirId) {
        this.belongDirId = belongDirId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
