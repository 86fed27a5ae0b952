/*
 * Builds the note export text for a book and then shares it. run calls buildPlainText with the
 * book id, name, notes and format, then passes the resulting text and the callback id to
 * shareNoteFile.
 */
package com.weltetia.app.reader.main.action;

import java.util.List;

class ExportNoteTextTask implements Runnable {
    final ExportNoteTextAction owner;
    final String bookId;
    final String bookName;
    final String callbackId;
    final int format;
    final List notes;

    ExportNoteTextTask(ExportNoteTextAction exportNoteTextAction, String bookId, String bookName, List notes, int format, String callbackId) {
        this.owner = exportNoteTextAction;
        this.bookId = bookId;
        this.bookName = bookName;
        this.notes = notes;
        this.format = format;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        String text = this.owner.buildPlainText(this.bookId, this.bookName, this.notes, this.format);
        this.owner.shareNoteFile(this.callbackId, text);
    }
}
