package com.weltetia.app.reader.tools.event;

/**
 * An ebook was updated.
 */
public class EbookUpdateEvent {
    private String ebookId;

    public EbookUpdateEvent(String ebookId) {
        this.ebookId = ebookId;
    }

    public String getEbookId() {
        return ebookId;
    }
}
