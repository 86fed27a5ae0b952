/*
 * Router event tagged "/bookdetail/BookDetailToRemindReadEvent" that carries a book id. Its nested
 * RequestCallback, built with a LifecycleOwner, receives a Boolean result.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookDetailToRemindReadRequest extends RouterEvent {
    private long ebookId;

    public BookDetailToRemindReadRequest(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/BookDetailToRemindReadEvent";
    }


    public static abstract class RequestCallback extends RouterCallBack<Boolean> {
        public RequestCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
