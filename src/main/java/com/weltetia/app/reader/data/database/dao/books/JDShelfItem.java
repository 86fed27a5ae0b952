package com.weltetia.app.reader.data.database.dao.books;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Old (books.db) schema row; read only by BookDataMigrator, which copies it field by field into the book schema.
 */
@Entity(nameInDb = "JDShelfItem")
public class JDShelfItem {

    @Id(autoincrement = true)
    private Long id;
    private long shelfItemId;
    private int shelfItemType;
    private long shelfItemIndex;
    private long shelfItemDate;
    private long folderRowId;
    private long extLongA;
    private String userId;

    public JDShelfItem(Long id, long shelfItemId, int shelfItemType, long shelfItemIndex, long shelfItemDate, long folderRowId, long extLongA, String userId) {
        this.id = id;
        this.shelfItemId = shelfItemId;
        this.shelfItemType = shelfItemType;
        this.shelfItemIndex = shelfItemIndex;
        this.shelfItemDate = shelfItemDate;
        this.folderRowId = folderRowId;
        this.extLongA = extLongA;
        this.userId = userId;
    }

    public JDShelfItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getShelfItemId() {
        return this.shelfItemId;
    }

    public void setShelfItemId(long shelfItemId) {
        this.shelfItemId = shelfItemId;
    }

    public int getShelfItemType() {
        return this.shelfItemType;
    }

    public void setShelfItemType(int shelfItemType) {
        this.shelfItemType = shelfItemType;
    }

    public long getShelfItemIndex() {
        return this.shelfItemIndex;
    }

    public void setShelfItemIndex(long shelfItemIndex) {
        this.shelfItemIndex = shelfItemIndex;
    }

    public long getShelfItemDate() {
        return this.shelfItemDate;
    }

    public void setShelfItemDate(long shelfItemDate) {
        this.shelfItemDate = shelfItemDate;
    }

    public long getFolderRowId() {
        return this.folderRowId;
    }

    public void setFolderRowId(long folderRowId) {
        this.folderRowId = folderRowId;
    }

    public long getExtLongA() {
        return this.extLongA;
    }

    public void setExtLongA(long extLongA) {
        this.extLongA = extLongA;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
