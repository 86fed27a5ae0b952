package com.weltetia.app.reader.router.command;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Looks up one JDBook by ebook id. The callback receives that JDBook.
 */
public class GetJDBookEvent extends RouterEvent {

    private long ebookId;

    public GetJDBookEvent(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/main/GetJDBookEvent";
    }

    public static abstract class Request2 extends RouterCallBack<JDBook> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
