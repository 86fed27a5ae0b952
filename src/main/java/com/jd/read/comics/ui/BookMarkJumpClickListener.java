/*
 * Handles the buttons of a bookmark prompt. The negative button only closes the dialog. The
 * positive button closes it and jumps to the bookmark's chapter and start paragraph.
 */
package com.jd.read.comics.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

class BookMarkJumpClickListener implements DialogInterface.OnClickListener {
    final JdBookComicsActivity activity;
    final JDBookMark mark;

    BookMarkJumpClickListener(JdBookComicsActivity activity, JDBookMark mark) {
        this.activity = activity;
        this.mark = mark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            // This check runs after the dismiss, so a click that arrives while the screen is
            // closing jumps nowhere.
            if (this.activity.isFinishingOrDestroyed()) {
                return;
            }
            this.activity.jumpToChapter(this.mark.getChapterId(), this.mark.getStartParaIndex());
        }
    }
}
