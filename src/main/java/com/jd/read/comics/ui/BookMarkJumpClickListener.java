package com.jd.read.comics.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

class BookMarkJumpClickListener implements DialogInterface.OnClickListener {
    final JdBookComicsActivity activity;
    final JDBookMark mark;

    BookMarkJumpClickListener(JdBookComicsActivity jdBookComicsActivity, JDBookMark jDBookMark) {
        this.activity = jdBookComicsActivity;
        this.mark = jDBookMark;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -2) {
            dialogInterface.dismiss();
        } else if (i == -1) {
            dialogInterface.dismiss();
            if (this.activity.isFinishingOrDestroyed()) {
                return;
            }
            this.activity.jumpToChapter(this.mark.getChapterId(), this.mark.getStartParaIndex());
        }
    }
}
