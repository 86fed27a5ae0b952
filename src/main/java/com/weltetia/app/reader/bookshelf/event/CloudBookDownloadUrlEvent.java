package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Gets the download URL of a cloud-backed imported book.
 */
public class CloudBookDownloadUrlEvent extends RouterEvent {

    private long bookId;

    public CloudBookDownloadUrlEvent(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetCloudBookDownloadUrlEvent";
    }

    public static abstract class Callback extends RouterCallBack<String> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
