package com.weltetia.app.reader.router.event.note;

import com.weltetia.app.reader.router.event.main.EngineNoteEvent;

/**
 * The notes of a book row (loaded as EngineNoteEvent; its Callback receives the notes).
 */
public class BookNoteQueryRequest extends EngineNoteEvent {
    public BookNoteQueryRequest(Long bookRowId) {
        super(bookRowId);
    }
}
