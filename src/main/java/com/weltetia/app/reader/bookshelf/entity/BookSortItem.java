package com.weltetia.app.reader.bookshelf.entity;

/**
 * One entry of the shelf order: an ebook id or a document id.
 */
public class BookSortItem {

    private long ebookId;
    private long documentId;

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }
}
