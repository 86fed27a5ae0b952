/*
 * A Runnable that, when run, creates a FootNotePopup over the engine's activity and read view with
 * the stored start index, end index and text, then shows it at its anchor.
 */
package com.jd.read.engine.reader;

import com.jd.read.engine.ui.FootNotePopup;

class ChapterRedownloadRunnable implements Runnable
{
    final int startIndex;
    final String text;
    final int endIndex;
    final ReaderEngine reader;

    ChapterRedownloadRunnable(ReaderEngine engine, int startIndex, int endIndex, String text)
    {
        this.reader = engine;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.text = text;
    }

    public void run()
    {
        (new FootNotePopup(this.reader.activity, this.reader.readView, this.startIndex, this.endIndex, this.text)).showAtAnchor();
    }
}
