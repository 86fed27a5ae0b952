package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Deletes a book from the account (delete 1) or restores it from the recycle bin (delete 0/2).
 */
public class BookEventCallbacks extends RouterEvent {

    private int deleteFlag;
    private int importFlag;
    private String sign;
    private long ebookId;
    private int ebookType;

    public BookEventCallbacks(int deleteFlag, int importFlag, String sign, long ebookId) {
        this.deleteFlag = deleteFlag;
        this.importFlag = importFlag;
        this.sign = sign;
        this.ebookId = ebookId;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getImportFlag() {
        return importFlag;
    }

    public String getSign() {
        return sign;
    }

    public long getEbookId() {
        return ebookId;
    }

    public int getEbookType() {
        return ebookType;
    }

    public void setBookType(int ebookType) {
        this.ebookType = ebookType;
    }
    @Override
    public String getTag() {
        return "/bookshelf/DeleteOrRetrieveBook";
    }

    public static abstract class BookDeleteCallback extends RouterCallBack<Boolean> {
        public BookDeleteCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
