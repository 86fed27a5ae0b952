package com.weltetia.app.reader.router.command.sync;

import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import java.io.File;

/**
 * Adds the given book files to the shelf (handled as BookIdListRequest).
 */
public class UploadFileEvent extends BookIdListRequest {
    public UploadFileEvent(File[] files) {
        super(files);
    }
}
