package com.weltetia.app.reader.bookshelf.entity;

/**
 * Tab badge counts of the "my books" screen.
 */
public class BubbleCount {
    public int publishCount;
    public int netEbookCount;
    public int audioCount;
    public int comicsCount;
    public int importCount;
}
