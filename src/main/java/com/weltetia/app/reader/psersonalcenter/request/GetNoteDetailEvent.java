package com.weltetia.app.reader.psersonalcenter.request;

import com.weltetia.app.reader.psersonalcenter.event.NoteDetailRequest;

/**
 * The note detail screen's request (handled by the note detail action).
 */
public class GetNoteDetailEvent extends NoteDetailRequest {
    public GetNoteDetailEvent(long noteId) {
        super(noteId);
    }
}
