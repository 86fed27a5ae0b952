package com.weltetia.app.reader.router.command;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Built from either a list of ids or an array of ids. The source that was not passed stays null,
 * so handlers must check both.
 */
public class DeleteBookEvent extends RouterEvent {

    private List<Long> ebookIds;
    private boolean deleteFromServer;
    private boolean notifyShelf;
    private String[] bookIdArray;

    public void setNotifyShelf(boolean notifyShelf) {
        this.notifyShelf = notifyShelf;
    }

    public DeleteBookEvent(List<Long> ebookIds, boolean deleteFromServer) {
        this.deleteFromServer = deleteFromServer;
        this.ebookIds = ebookIds;
        // Shelf notification is on by default. Call setNotifyShelf(false) after construction to
        // turn it off.
        notifyShelf = true;
    }

    public List<Long> getEbookIds() {
        return ebookIds;
    }

    public boolean isDeleteFromServer() {
        return deleteFromServer;
    }

    public boolean isNotifyShelf() {
        return notifyShelf;
    }

    public DeleteBookEvent(String[] bookIdArray, boolean deleteFromServer) {
        this.bookIdArray = bookIdArray;
        this.deleteFromServer = deleteFromServer;
        notifyShelf = true;
    }

    public String[] getBookIdArray() {
        return bookIdArray;

    }

    /**
     * Server book ids (the array constructor).
     */
    public String[] getBookIds() {
        return bookIdArray;
    }

    /**
     * Book row ids (the list constructor).
     */
    public List<Long> getBookRowIds() {
        return ebookIds;
    }

    /**
     * The constructor's flag: the shelf is refreshed after the delete.
     */
    public boolean isNeedRefresh() {
        return deleteFromServer;
    }

    /**
     * On by default; the audio player turns it off (setNotifyShelf(false)) when it deletes its own
     * book, so no stop broadcast is sent.
     */
    public boolean isStopPlay() {
        return notifyShelf;
    }

    @Override
    public String getTag() {
        return "/main/DeleteBookEvent";
    }

    /**
     * The callback carries no result value.
     */
    public static abstract class Request2 extends RouterCallBack<Void> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
