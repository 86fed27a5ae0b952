/*
 * Router event, tagged "/bookdetail/BookDetailToCommentEvent", that exposes a book id as a long.
 */
package com.weltetia.app.reader.bookdetail.event;

import com.weltetia.app.reader.router.data.RouterEvent;

public class BookDetailToCommentRequest extends RouterEvent {
    private long ebookId;
    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/BookDetailToCommentEvent";
    }
}
