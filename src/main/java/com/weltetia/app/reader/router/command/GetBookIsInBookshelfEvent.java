/*
 * Router event carrying one book id. Its Request2 callback is typed to receive a Boolean reply and
 * is built from a LifecycleOwner.
 */
package com.weltetia.app.reader.router.command;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetBookIsInBookshelfEvent extends RouterEvent {
    private long ebookId;

    public GetBookIsInBookshelfEvent(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetBookIsInBookshelfEvent";
    }

    /**
     * Abstract, so callers supply the handling; only the LifecycleOwner constructor is offered.
     */
    public static abstract class Request2 extends RouterCallBack<Boolean> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
