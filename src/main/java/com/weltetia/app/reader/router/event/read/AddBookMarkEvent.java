package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;

/**
 * A user bookmark of the text reader (saved as SaveBookMarkEvent).
 */
public class AddBookMarkEvent extends SaveBookMarkEvent {
    public AddBookMarkEvent(long bookRowId, int type, int chapterIndex, String chapterTitle, String chapterId, int startParaIndex, int startOffsetInPara, String digest, float percent, String startNodePath) {
        super(bookRowId, type, chapterIndex, chapterTitle, chapterId, startParaIndex, startOffsetInPara, digest, percent, startNodePath);
    }
}
