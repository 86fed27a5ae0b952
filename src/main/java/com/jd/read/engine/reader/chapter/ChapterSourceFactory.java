/*
 * Chooses a ChapterSource subclass from the book type and format: type 0 gives NetChapterLoader
 * for txt and PreloadChapterLoader otherwise, and any other type gives OnlineChapterLoader for txt
 * and OfflineChapterLoader otherwise.
 */
package com.jd.read.engine.reader.chapter;

import com.jd.read.engine.activity.EngineReaderActivity;

public class ChapterSourceFactory {

    /**
     * 创建文档加载器
     */
    public static ChapterSource create(EngineReaderActivity activity, String bookId, int bookType, String format, String bookTitle, String bookAuthor) {
        // Format matching ignores case, and because the call runs on the literal, a null format is
        // accepted and falls through to that branch's default loader, the same one epub gets.
        if (bookType == 0) {
            if ("epub".equalsIgnoreCase(format)) {
                return new PreloadChapterLoader(activity, bookId, bookTitle, bookAuthor);
            }
            if ("txt".equalsIgnoreCase(format)) {
                return new NetChapterLoader(activity, bookId, bookTitle, bookAuthor);
            }
            return new PreloadChapterLoader(activity, bookId, bookTitle, bookAuthor);
        }
        if ("epub".equalsIgnoreCase(format)) {
            return new OfflineChapterLoader(activity, bookId, bookTitle, bookAuthor);
        }
        if ("txt".equalsIgnoreCase(format)) {
            return new OnlineChapterLoader(activity, bookId, bookTitle, bookAuthor);
        }
        return new OfflineChapterLoader(activity, bookId, bookTitle, bookAuthor);
    }

}
