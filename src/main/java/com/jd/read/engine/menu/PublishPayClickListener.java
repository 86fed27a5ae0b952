/*
 * Opens the purchase screen for the current book from the main menu. It first pops every
 * back-stack fragment, then, when the read view isn't empty and a manager exists, jumps using the
 * auto-bookmark ordinal, and finally routes to JD_PAY_PUBLISH_ACTIVITY with a bundle describing
 * the book and purchase source.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;

import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.reader.ReaderEngine;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PublishPayClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    PublishPayClickListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
        // Progress is saved as the auto bookmark before leaving, when a book is open and an engine
        // exists.
        if (!fragment.readerActivity.isReadViewEmpty()) {
            ReaderEngine reader = fragment.readerActivity.getReadViewManager();
            if (reader != null) {
                fragment.readerActivity.jumpToChapter(EngineBookmarkType.BK_AUTOBOOKMARK.ordinal());
            }
        }

        String bookId = fragment.readerActivity.getBookServerId();
        Bundle bundle = new Bundle();
        // The server id is parsed with Long.valueOf, so a null or non-numeric id throws
        // NumberFormatException before the router is reached.
        bundle.putLongArray("ids", new long[]{Long.valueOf(bookId)});
        // The ids array always holds exactly one entry, this book.
        bundle.putInt("paySourceType", 1);
        bundle.putString("tagPayFrom", "阅读主菜单");
        bundle.putString("tagPayFormat", fragment.readerActivity.getBookFormat());
        ActivityRouter.startActivityWithBundle(fragment.readerActivity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
    }
}
