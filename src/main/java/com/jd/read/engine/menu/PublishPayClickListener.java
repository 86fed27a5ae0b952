package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;

import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.reader.ReaderEngine;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * Hides the menu, saves progress if needed, then opens the pay screen for this book.
 */
class PublishPayClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    PublishPayClickListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
        // Progress is saved before leaving, and only when it has not been saved yet and an engine
        // exists.
        if (!fragment.readerActivity.isProgressSaved()) {
            ReaderEngine reader = fragment.readerActivity.getReadViewManager();
            if (reader != null) {
                BookmarkInfo currentPosition = reader.getCurrentBookmark();
                fragment.readerActivity.saveReadProgress(reader.getCurrentChapterIndex(), reader.getCurrentPageIndex(), currentPosition);
            }
        }

        String bookId = fragment.readerActivity.getBookServerId();
        Bundle bundle = new Bundle();
        // The book id must parse as a long, or Long.valueOf throws NumberFormatException.
        bundle.putLongArray("ids", new long[]{Long.valueOf(bookId)});
        bundle.putInt("paySourceType", 1);
        bundle.putString("tagPayFrom", "阅读主菜单");
        bundle.putString("tagPayFormat", fragment.readerActivity.getBookFormat());
        ActivityRouter.startActivityWithBundle(fragment.readerActivity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
    }
}
