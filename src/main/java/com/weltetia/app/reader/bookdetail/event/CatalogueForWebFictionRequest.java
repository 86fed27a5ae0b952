/*
 * Router event tagged "/bookdetail/getCatalogueForWebFiction" that carries a book id as a long and
 * declares no callback type of its own.
 */
package com.weltetia.app.reader.bookdetail.event;

import com.weltetia.app.reader.router.data.RouterEvent;

public class CatalogueForWebFictionRequest extends RouterEvent {
    private long ebookId;
    public CatalogueForWebFictionRequest(long ebookId){
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/getCatalogueForWebFiction";
    }
}
