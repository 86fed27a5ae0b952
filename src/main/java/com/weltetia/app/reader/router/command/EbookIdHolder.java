/*
 * Holds one book id as a long, given directly or parsed from text by BookIdParser.parseLong. The
 * value never changes after construction.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.tools.util.BookIdParser;

public class EbookIdHolder {
    private long ebookId;

    public EbookIdHolder(String ebookString){
        ebookId = BookIdParser.parseLong(ebookString);
    }

    public EbookIdHolder(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

}
