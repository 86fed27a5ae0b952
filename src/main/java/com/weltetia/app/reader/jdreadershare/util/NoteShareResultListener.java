/*
 * Reports a finished note-image share using the share type, note id and book name held by the
 * ImageSaveTask that opened the dialog; the platform code passed in is not used.
 */
package com.weltetia.app.reader.jdreadershare.util;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;

class NoteShareResultListener extends ShareResultListener {
    final ImageSaveTask task;

    NoteShareResultListener(ImageSaveTask imageSaveTask) {
        super();
        this.task = imageSaveTask;
    }

    @Override
    public boolean onComplete(@ShareResultListener.Platform int code) {
        ShareLogReporter.LogInfo logInfo = new ShareLogReporter.LogInfo(this.task.shareType, 11, this.task.noteId, this.task.bookName);
        ShareLogReporter.getInstance().report(logInfo);
        return false;
    }
}
