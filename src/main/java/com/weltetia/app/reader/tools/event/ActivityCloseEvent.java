package com.weltetia.app.reader.tools.event;

/**
 * Asks the open reader of one kind to close, so that only one reader stays open.
 */
public class ActivityCloseEvent {
    public static final int TYPE_EBOOK = 1;
    public static final int CLOSE_EPUB = TYPE_EBOOK;
    public static final int EPUB_READER = TYPE_EBOOK;
    public static final int CLOSE_TYPE = TYPE_EBOOK;
    public static final int TYPE_PDF = 2;
    public static final int CLOSE_PDF = TYPE_PDF;
    public static final int PDF_READER = TYPE_PDF;
    public static final int TYPE_COMIC = 3;
    public static final int CLOSE_COMICS = TYPE_COMIC;

    private final int type;

    public ActivityCloseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
