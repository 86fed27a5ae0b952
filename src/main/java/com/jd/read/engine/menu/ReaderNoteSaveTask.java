/*
 * Runnable that passes its stored string to the page info's applyFontFace, then requests a refresh
 * with no delay.
 */
package com.jd.read.engine.menu;

class ReaderNoteSaveTask implements Runnable {
    final FontItemClickListener owner;

    final String note;

    ReaderNoteSaveTask(FontItemClickListener owner, String note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void run() {
        owner.fragment.readerActivity.getPageInfo().applyFontFace(note);
        owner.fragment.readerActivity.requestRefresh(0L);
    }
}
