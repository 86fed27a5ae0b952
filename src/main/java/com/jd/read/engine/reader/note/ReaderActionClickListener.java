/*
 * The listener's reset returns the reader to read mode only after the comment view has been
 * closed.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

/** 先隐藏评论，再通知监听器。 */
class ReaderActionClickListener implements View.OnClickListener {
   final ReaderNoteMenu menu;
    ReaderActionClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
    menu.hideComment();
    menu.listener.resetToReadMode();
}
}
