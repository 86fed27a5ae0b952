package com.jd.read.engine.util.catalog;

import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

/**
 * A chapter of the book's catalogue with the file it lives in and that file's size.
 */
public class CatalogChapter extends ChapterInfo {
    private String href;
    private long fileSize;
    /** Character range of the chapter in a TXT source. */
    int start;
    int end;

    public void setHref(String href) {
        this.href = href;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
