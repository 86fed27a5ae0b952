/*
 * A Runnable that, when run, builds a FootNotePopup over the engine's activity and read view from
 * the stored start index, end index and text, then shows it at its anchor.
 */
package com.jd.read.engine.reader;

import com.jd.read.engine.ui.FootNotePopup;

class ChapterDownloadRunnable implements Runnable
{
    final int endIndex;
    final int startIndex;
    final ReaderEngine reader;
    final String text;

    ChapterDownloadRunnable(ReaderEngine engine, int startIndex, int endIndex, String text)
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
